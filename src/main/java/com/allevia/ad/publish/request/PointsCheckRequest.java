/*
 * Asks the server for the configured user's points and posts the answer to the client's handler as
 * a message with code 7. The message object is the errorCode. On "200", a Bundle holding the
 * "total" and "balance" longs is attached; other codes are logged as warnings and sent without
 * data.
 */
package com.allevia.ad.publish.request;

import android.os.Bundle;
import android.os.Message;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class PointsCheckRequest implements Runnable{
	
	final AdPublishClient client;
	
	PointsCheckRequest(AdPublishClient client){
		this.client = client;
	}
	
	@Override
	public void run() {
		//积分检测
		String result;
		String appId = client.config.getAppid();
		String userId = client.config.getUserid();
		String ts = String.valueOf(System.currentTimeMillis());
		// Signed string: the char '6', app id, user id, timestamp and secret key, joined with no
		// separators.
		StringBuilder builder = new StringBuilder();
		builder.append('6');
		builder.append(appId);
		builder.append(userId);
		builder.append(ts);
		builder.append(client.config.getSkey());
		String sign = SignUtil.sign(builder.toString());
		result = HttpUtil.request("http://server.example:8080/jfinal/pointscheck?", 
			new BasicNameValuePair("app_id", appId),
			new BasicNameValuePair("user_id", userId),
			new BasicNameValuePair("ts", ts),
			new BasicNameValuePair("sign", sign));
		AdLogger.log("result=" + result);
		
		// If the reply is not JSON, msg.obj stays null and the message is still posted from
		// finally.
		Message msg = new Message();
		msg.what = 7;
		try {
			JSONObject json = new JSONObject(result);
			String errorCode = JsonUtil.getString(json, "errorCode");
			msg.obj = errorCode;
			if(errorCode.equals("200")){
				long pointsTotal = json.getLong("total");
				long pointsLeft = json.getLong("balance");
				Bundle data = new Bundle();
				data.putLong("total", pointsTotal);
				data.putLong("balance", pointsLeft);
				msg.setData(data);
				// Returning inside try still runs finally, so the success message goes out with
				// its Bundle attached.
				return ;
			}else{
				AdLogger.warn(result);
			}
		} catch (JSONException e) {
			
		}finally{
			client.handler.sendMessage(msg);
		}
	}
}
