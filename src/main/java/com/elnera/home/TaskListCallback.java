/*
 * Processes the guide task list: it refills HomeFragment.taskItems and stores extra fields of task
 * 6. When every task is done, it hides the package entry, sets notifyEnabled and may offer a
 * one-time exchange dialog whose buttons are the two ExchangeDialog listeners.
 */
package com.elnera.home;

import android.view.View;

import com.elnera.R;
import com.elnera.app.MyApplication;
import com.elnera.model.PackTask;
import com.elnera.util.AppPreferences;
import com.elnera.util.DialogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class TaskListCallback implements CommonCallback<String>{
	
	final HomeFragment home;
	
	TaskListCallback(HomeFragment home){
		this.home=home;
	}
	
	@Override
	public void onCancelled(CancelledException arg0) {
		
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		
	}

	@Override
	public void onFinished() {
		
	}

	@Override
	public void onSuccess(String arg0) {
		handleTaskList(arg0);
	}
	
	public void handleTaskList(String result){
		try {
			JSONArray jsonS=new JSONArray(result);
			// Only a list of exactly six entries is used; any other length leaves taskItems and
			// the package entry untouched.
			if(jsonS.length()==6){
				//先清空整个数据结构
				home.taskItems.clear();
				int taskStatus = 0;
				for(int i=0;i<jsonS.length();i++){
					JSONObject jo=jsonS.getJSONObject(i);
					int id=jo.getInt("id");
					String title=jo.getString("title");
					String content=jo.getString("content");
					String state=jo.getString("state");
					
					//id为6的任务另存taskType和tid
					if(id == 6){
						String taskType = jo.getString("taskType");
						String tid = jo.getString("tid");
						AppPreferences.getInstance(home.activity).putString("taskType", taskType);
						AppPreferences.getInstance(home.activity).putString("tid", tid);
					}
					
					// State "1" counts as done; six done tasks switch to the completed branch
					// below.
					if(state.equals("1"))
						taskStatus++;
					home.taskItems.add(new PackTask(id, title, content, state));
				}
				
				if(taskStatus==6){
					MyApplication.getInstance().notifyEnabled=true;
					home.packageButton.setVisibility(View.GONE);
					/**满足兑换条件,需要显示dialog框供用户参考兑换*/
					if(!AppPreferences.getInstance(home.activity).getExchange().equals("")&&AppPreferences.getInstance(home.activity).getExchange().equals(AppPreferences.getInstance(home.activity).getTotal())&&Integer.parseInt(AppPreferences.getInstance(home.activity).getExchange())>1000000&&!home.getSettings().getBoolean("showexchange", false)){
						DialogHelper.showTitledChoice(home.activity, home.getString(R.string.quit),home.getString(R.string.can_exchange), home.getString(R.string.title_cancel), home.getString(R.string.go_exchange),
								new ExchangeDialogCancelListener(this), new ExchangeDialogConfirmListener(this));
						home.getSettings().putBoolean("showexchange", true);
					}
					
				}else{
					// Unfinished tasks show the package entry even when refreshState hid it for a
					// user with an inviter.
					home.packageButton.setVisibility(View.VISIBLE);
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
