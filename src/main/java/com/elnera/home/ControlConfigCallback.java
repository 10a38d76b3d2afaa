/*
 * Receives the control-configuration response, decides whether the device is in control mode and
 * replaces the cached home-screen texts, then asks HomeFragment to redraw its menu. onSuccess
 * hands the body to handleControlJson. Cancellation, errors and the finish notice do nothing, so a
 * failed request leaves the previously cached texts and the iscontrol flag as they were.
 */
package com.elnera.home;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import com.elnera.cache.JsonStrDao;
import com.elnera.model.JsonStr;
import com.elnera.util.AppPreferences;
import com.elnera.util.JsonParamUtil;
import com.elnera.util.LogUtil;
import com.elnera.util.SystemUtils;

class ControlConfigCallback implements CommonCallback<String>{
	
	final HomeFragment home;
	
	ControlConfigCallback(HomeFragment home){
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
		handleControlJson(arg0);
	}
	
	/**
	 * Every field is read before anything is written. controlId, qq_detail, zfb_detail and
	 * donate_detail use getJSONObject or getString, which throw JSONException when the key is
	 * missing. A response lacking one of them therefore skips the whole update, and the catch only
	 * prints the trace.
	 */
	public void handleControlJson(String jsonStr){
		LogUtil.debug("sendControllMsg="+jsonStr);
		try {
			JSONObject jo = new JSONObject(jsonStr);
			JSONObject control = jo.getJSONObject("controlId");
			String qq_detail=jo.getString("qq_detail");
			String zfb_detail=jo.getString("zfb_detail");
			String donate_detail=jo.getString("donate_detail");
			String main_title1=JsonParamUtil.getJsonString(jo, "main_title1");
			String main_title2=JsonParamUtil.getJsonString(jo, "main_title2");
			String main_title3=JsonParamUtil.getJsonString(jo, "main_title3");
			String main_title4=JsonParamUtil.getJsonString(jo, "main_title4");
			String main_title5=JsonParamUtil.getJsonString(jo, "main_title5");
			String main_title6=JsonParamUtil.getJsonString(jo, "main_title6");
			//icon标题描述
			String main_detail1=JsonParamUtil.getJsonString(jo, "main_detail1");
			String main_detail2=JsonParamUtil.getJsonString(jo, "main_detail2");
			String main_detail3=JsonParamUtil.getJsonString(jo, "main_detail3");
			String main_detail4=JsonParamUtil.getJsonString(jo, "main_detail4");
			String main_detail5=JsonParamUtil.getJsonString(jo, "main_detail5");
			String main_detail6=JsonParamUtil.getJsonString(jo, "main_detail6");
			//秘籍
			String secret_title=JsonParamUtil.getJsonString(jo, "miji_title");
			//兑换类型
			String checktype=JsonParamUtil.getJsonString(jo, "checktype");
			
			JsonStrDao dao=JsonStrDao.getInstance(home.activity);
			// Control mode is on when the controlId object has this device's id as a key; the
			// value stored under that key is not read. The flag is written before
			// refreshMenuTitles, which reads it to decide whether to drop the exchange item.
			if(control.has(SystemUtils.getControlId(home.activity))){
				AppPreferences.getInstance(home.activity).putBoolean("iscontrol", true);
			}else{
				AppPreferences.getInstance(home.activity).putBoolean("iscontrol", false);
			}
			
			//清除以前的json数据
			dao.clearJsonStr();
			dao.saveJsonStr(new JsonStr("qq_detail",qq_detail));
			dao.saveJsonStr(new JsonStr("zfb_detail",zfb_detail));
			dao.saveJsonStr(new JsonStr("donate_detail",donate_detail));
			dao.saveJsonStr(new JsonStr("main_title1",main_title1));
			dao.saveJsonStr(new JsonStr("main_title2",main_title2));
			dao.saveJsonStr(new JsonStr("main_title3",main_title3));
			dao.saveJsonStr(new JsonStr("main_title4",main_title4));
			dao.saveJsonStr(new JsonStr("main_title5",main_title5));
			dao.saveJsonStr(new JsonStr("main_title6",main_title6));
			dao.saveJsonStr(new JsonStr("main_detail1",main_detail1));
			dao.saveJsonStr(new JsonStr("main_detail2",main_detail2));
			dao.saveJsonStr(new JsonStr("main_detail3",main_detail3));
			dao.saveJsonStr(new JsonStr("main_detail4",main_detail4));
			dao.saveJsonStr(new JsonStr("main_detail5",main_detail5));
			dao.saveJsonStr(new JsonStr("main_detail6",main_detail6));
			dao.saveJsonStr(new JsonStr("miji_title",secret_title));
			dao.saveJsonStr(new JsonStr("checktype",checktype));
			
			// Called after every save, so refreshMenuTitles reads the values just stored.
			home.refreshMenuTitles();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
