/*
 * Asks the server to deduct a number of points from the configured user and posts the answer as a
 * message with code 8. The message has the same shape as the points check: errorCode as object,
 * and on "200" a Bundle with the new "total" and "balance". It differs by also signing and sending
 * the device id and the sdk version "1.0".
 */
package com.allevia.ad.publish.request;

import android.os.Bundle;
import android.os.Message;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class PointsCostRequest implements Runnable {
	
	final AdPublishClient client;
	
	/**
	 * Points to deduct; signed as a number and sent as its decimal string.
	 */
	private final long points;
	
	PointsCostRequest(AdPublishClient client, long points) {
		this.client = client;
		this.points = points;
	}
	
	@Override
	public void run() {
		String result;
		
		String appId = client.config.getAppid();
		String userId = client.config.getUserid();
		String points = String.valueOf(this.points);
		String ts = String.valueOf(System.currentTimeMillis());
		//获得设备的id
		String deviceId = DeviceInfo.getDeviceId(client.context);
		
		// The chars '1', '.', '0' add up to "1.0", the same text sent as sdk_version. For 50
		// points, the signed string ends ts + skey + "50".
		StringBuilder builder = new StringBuilder();
		builder.append('7');
		builder.append(deviceId);
		builder.append(appId);
		builder.append(userId);
		builder.append('1');
		builder.append('.');
		builder.append('0');
		builder.append(ts);
		builder.append(client.config.getSkey());
		builder.append(this.points);
		String sign = SignUtil.sign(builder.toString());
		
		result = HttpUtil.request("http://server.example:8080/jfinal/pointscost?", 
					new BasicNameValuePair("app_id", appId),
					new BasicNameValuePair("user_id", userId),
					new BasicNameValuePair("points", points),
					new BasicNameValuePair("ts", ts),
					new BasicNameValuePair("device", deviceId),
					new BasicNameValuePair("sdk_version", "1.0"),
					new BasicNameValuePair("sign", sign));
		AdLogger.log("result=" + result);
		
		// msg.obj stays null if the reply is not JSON; the message is still posted from finally.
		Message msg = new Message();
		msg.what = 8;
		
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
				// The return still passes through finally, so the success message is sent with its
				// Bundle attached.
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
