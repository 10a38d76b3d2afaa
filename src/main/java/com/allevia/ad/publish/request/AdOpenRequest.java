/*
 * Reports one ad's opening to the server on whatever thread runs it, then hands the outcome back
 * through the client's handler. It reads ids and the secret key from the client's config and
 * device and network details from DeviceInfo. A signature is built over a fixed-order
 * concatenation of some of these plus a timestamp, and every field is sent as query pairs. Once
 * the request returns, the reply's errorCode, or null when the reply is not JSON, is posted as the
 * object of a message with code 4.
 */
package com.allevia.ad.publish.request;

import android.os.Message;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

//上报广告打开
class AdOpenRequest implements Runnable {
	
	/**
	 * Shared client that supplies the context, the config and the handler that receives the
	 * result.
	 */
	final AdPublishClient client;
	
	//广告的id
	private final int adId;
	
	AdOpenRequest(AdPublishClient client, int adId) {
		this.client = client;
		this.adId = adId;
	}
	
	@Override
	public void run() {
		String deviceType = "4";
		String deviceId = DeviceInfo.getDeviceId(client.context);
		
		String appId = client.config.getAppid();
		String userId = client.config.getUserid();
		String sdkVersion = "1.0";
		String apid = client.config.getApid();
		String platType = "1";
		
		String netType = DeviceInfo.getNetType(client.context);
		String simType = DeviceInfo.getSimType(client.context);
		String osType = DeviceInfo.getOsType();
		String wifiName = DeviceInfo.getWifiName(client.context);
		String wifiMac = DeviceInfo.getWifiMac(client.context);
		
		String ts = String.valueOf(System.currentTimeMillis());
		
		String skey = client.config.getSkey();
		
		// The signed string is these values joined in this order with no separators, so adding,
		// removing or reordering an append changes every signature the server checks. The net,
		// SIM, OS and wifi fields are sent but not signed.
		StringBuilder builder = new StringBuilder();
		builder.append(deviceType);
		builder.append(deviceId);
		builder.append(appId);
		builder.append(userId);
		builder.append(sdkVersion);
		builder.append(apid);
		builder.append(platType);
		builder.append(ts);
		builder.append(adId);
		builder.append(skey);
		
		String sign = SignUtil.sign(builder.toString());
		
		String response = HttpUtil.request("http://server.example:8080/jfinal/adappopen?",
					new BasicNameValuePair("device", deviceId),
					new BasicNameValuePair("app_id", appId),
					new BasicNameValuePair("user_id", userId),
					new BasicNameValuePair("sdk_version", sdkVersion),
					new BasicNameValuePair("apid", apid),
					new BasicNameValuePair("plat_type", platType),
					new BasicNameValuePair("net_type", netType),
					new BasicNameValuePair("sim_type", simType),
					new BasicNameValuePair("os_type", osType),
					new BasicNameValuePair("wifi_name", wifiName),
					new BasicNameValuePair("wifi_mac", wifiMac),
					new BasicNameValuePair("ts", ts),
					new BasicNameValuePair("adid", String.valueOf(adId)),
					new BasicNameValuePair("sign", sign));
		AdLogger.log("result=" + response);
		String result = "200";
		try {
			JSONObject json = new JSONObject(response);
			String errorCode = JsonUtil.getString(json, "errorCode");
			// The message carries the server's errorCode text as it is, whether or not it is
			// "200".
			result = errorCode;
			if (errorCode.equals("200")) {
			}
		} catch (JSONException e) {
			// no reply that reads: not a success
			result = null;
		}finally{
			// Posting from finally means the handler hears back both when the reply parses and
			// when it does not; code 4 sets this reply apart from the sibling requests, which use
			// 5 to 8.
			Message msg = new Message();
			msg.what = 4;
			msg.obj = result;
			client.handler.sendMessage(msg);
		}
		
	}

}
