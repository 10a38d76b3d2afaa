/*
 * Shows the server's rolling message in HomeFragment's scrollNotice; only onSuccess acts.
 */
package com.elnera.home;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class ScrollMessageCallback implements CommonCallback<String>{
	
	final HomeFragment home;
	
	ScrollMessageCallback(HomeFragment home){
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
		handleScrollResponse(arg0);
	}
	
	public void handleScrollResponse(String jsonStr){
		try {
			// Parsed only when the body contains the text message; an empty message leaves the
			// notice as it was.
			if(jsonStr.contains("message")){
				JSONObject jo=new JSONObject(jsonStr);
				String message=jo.getString("message");
				if(!message.equals("")){
					home.scrollNotice.setVisibility(View.VISIBLE);
					home.scrollNotice.setText(message);
					// Scrolling is set up again and restarted for the new text.
					home.scrollNotice.initScroll(home.activity.getWindowManager());
					home.scrollNotice.startScroll();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
