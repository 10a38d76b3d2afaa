/*
 * Fetches this device's download records from the server and, on errorCode "200", replaces the
 * client's in-memory list and id-to-time map with them. It then overwrites the stored download
 * list and sets the "getdownlist" flag. Whatever the outcome, it posts a message with code 6 whose
 * object is the errorCode, or null when the reply or an entry does not parse.
 */
package com.allevia.ad.publish.request;

import android.os.Message;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.allevia.ad.publish.storage.DownloadListStore;
import com.allevia.ad.publish.model.AdTimeEntry;

//获取设备的下载记录
class DeviceTaskCheckRequest implements Runnable {
	/**
	 * Client whose adTimeEntries list and adTimes map this request rewrites; it also supplies the
	 * handler.
	 */
	final AdPublishClient client;

	DeviceTaskCheckRequest(AdPublishClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		String deviceType = "8";
		String deviceId = DeviceInfo.getDeviceId(client.context);

		String appId = client.config.getAppid();
		String userId = client.config.getUserid();
		String sdkVersion = "1.0";
		String apid = client.config.getApid();
		String platType = "1";

		String ts = String.valueOf(System.currentTimeMillis());

		String skey = client.config.getSkey();

		StringBuilder builder = new StringBuilder();
		builder.append(deviceType);
		builder.append(deviceId);
		builder.append(appId);
		builder.append(userId);
		builder.append(sdkVersion);
		builder.append(apid);
		builder.append(platType);
		builder.append(ts);
		// Only device, config, timestamp and key are signed here; there is no ad id.
		builder.append(skey);

		String sign = SignUtil.sign(builder.toString());

		String response = HttpUtil.request("http://server.example:8080/jfinal/devicetaskcheck?",
				new BasicNameValuePair("device", deviceId),
				new BasicNameValuePair("app_id", appId),
				new BasicNameValuePair("user_id", userId),
				new BasicNameValuePair("sdk_version", sdkVersion),
				new BasicNameValuePair("apid", apid),
				new BasicNameValuePair("plat_type", platType),
				new BasicNameValuePair("ts", ts),
				new BasicNameValuePair("sign", sign));
		String result = "200";
		// The message is created before the try so the finally block can post it on every path.
		Message msg = new Message();
		msg.what = 6;
		
		try {
			JSONObject json = new JSONObject(response);
			String errorCode = JsonUtil.getString(json, "errorCode");
			result = errorCode;
			if (errorCode.equals("200")) {
				// 获取成功
				JSONArray jsonArray = json.getJSONArray("devicedown");
				
				//清除数据
				client.adTimeEntries.clear();
				client.adTimes.clear();
				
				for (int i = 0; i < jsonArray.length(); i++) {
					// Each array element is read as a string and parsed again into an object.
					JSONObject jObj = new JSONObject(jsonArray.getString(i));
					
					int adId = jObj.getInt("adid");
					String addTime = jObj.getString("add_time");
					
					AdTimeEntry item = new AdTimeEntry(adId, addTime);
					client.adTimeEntries.add(item);
					
					//更新数据
					client.adTimes.put(adId, addTime);
				}
				
				//先清除旧数据
				DownloadListStore.getInstance(client.context).clear();

				// 保存下载列表
				DownloadListStore.getInstance(client.context).save(client.adTimeEntries);

				//标记已获取下载列表
				SpUtil.getInstance(client.context).putBoolean("getdownlist", true);
			}
		} catch (JSONException e) {
			// no reply that reads: not a success
			result = null;
		} finally {
			msg.obj = result;
			client.handler.sendMessage(msg);
		}
	}

}
