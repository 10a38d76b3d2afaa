/*
 * Stores the pop-up message and domain returned by the server in the fragment's settings under
 * popmsg and domain; only onSuccess does anything.
 */
package com.elnera.home;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import com.elnera.util.JsonParamUtil;

class DomainMessageCallback implements CommonCallback<String>{
	
	final HomeFragment home;
	
	DomainMessageCallback(HomeFragment home){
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
		handleDomainResponse(arg0);
	}
	
	public void handleDomainResponse(String str){
		try {
			// The raw body is parsed only when it contains the text message, so a body carrying
			// just a domain is ignored.
			if(str.contains("message")){
				JSONObject jo=new JSONObject(str);
				String message=JsonParamUtil.getJsonString(jo, "message");
				String domain=JsonParamUtil.getJsonString(jo, "domain");
				// Empty values are skipped, keeping whatever was stored earlier instead of
				// overwriting it with blank text.
				if(!TextUtils.isEmpty(message))
					home.getSettings().putString("popmsg", message);
				if(!TextUtils.isEmpty(domain))
					home.getSettings().putString("domain", domain);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
