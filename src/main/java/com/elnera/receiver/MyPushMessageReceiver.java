/*
 * Handles JPush broadcasts: a new registration id is stored and uploaded, an arriving
 * notification's extras are saved as a PushMsg, and an opened notification's saved record picks
 * which screen starts. The record's isPush flag links the last two steps, so reopening the same
 * notification starts nothing. Uploads go through EngineApi with a callback that re-calls
 * reportRegistrationId when the reply has an error message or does not parse.
 */
package com.elnera.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.elnera.R;
import com.elnera.cache.PushMsgDao;
import com.elnera.model.PushMsg;
import com.elnera.ui.MessageActivity;
import com.elnera.ui.RecordActivity;
import com.elnera.ui.WebActivity;
import com.elnera.util.AppPreferences;
import com.elnera.util.EngineApi;
import com.elnera.util.JsonParamUtil;
import com.elnera.util.LogUtil;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

public class MyPushMessageReceiver extends BroadcastReceiver {
	/**
	 * Overwritten by each onReceive call; the retry path in the upload callback reads it to call
	 * reportRegistrationId again.
	 */
	@SuppressLint("HandlerLeak")

	public Context context;
	/**
	 * Counts uploads for this receiver instance and is never reset; it rises before each upload,
	 * so the fifth attempt leaves it at 5 and the chain stops.
	 */
	int retryCount = 0;
	private void reportRegistrationId(Context context) {
		retryCount++;
		String regid = AppPreferences.getInstance(context).getString("regid",
				"123");
		EngineApi.reportPushInfo(context, regid, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {

				handleResult(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Transport errors are only logged and end the retry chain.
				LogUtil.error(ex.getMessage());
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}

			// retries the upload up to five times while the server reports an error
			public void handleResult(String result) {
				LogUtil.info("jpush result=" + result);
				try {
					JSONObject jo = new JSONObject(result);
					String errMsg = JsonParamUtil.getJsonString(jo, "errMsg");

					// A non-empty errMsg, or an unparsable reply in the catch below, triggers
					// another attempt while retryCount is below 5.
					if (!errMsg.equals("")) {
						if(retryCount<5){
							reportRegistrationId(MyPushMessageReceiver.this.context);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					if(retryCount<5){
						reportRegistrationId(MyPushMessageReceiver.this.context);
					}
				}
			}

		});

	}
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		this.context = context;
		LogUtil.debug("jpush onReceive - " + intent.getAction() + ", extras: "
				+ MyPushMessageReceiver.dumpExtras(bundle));
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

			String regid = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			String uid = AppPreferences.getInstance(context).getUid();
			// Both ids must be non-empty; regid is stored before the upload because
			// reportRegistrationId reads it back from preferences.
			if (!regid.equals("") && !uid.equals("")) {
				AppPreferences.getInstance(context).putString("regid", regid);
				reportRegistrationId(context);

			}

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			// The notification id becomes the PushMsg id, which is how the opened-notification
			// branch finds this record later.
			int notificationId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			LogUtil.debug(MyPushMessageReceiver.dumpExtras(bundle));
			try {
				String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
				// All four keys are required; JSONObject.getString throws when one is missing, and
				// the catch below then drops the message unsaved.
				JSONObject jo = new JSONObject(extra);
				String type = jo.getString("type");
				String title = jo.getString("title");
				String content = jo.getString("content");
				String url = jo.getString("url");
				PushMsg msg = new PushMsg(notificationId + "", title, content,
						url, type, "0");
				PushMsgDao.getInstance(context).savePushMsg(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

			LogUtil.debug("[MyReceiver] 用户点击打开了通知");
			MyPushMessageReceiver.dumpExtras(bundle);
			int notificationId = bundle
					.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			PushMsg msg = PushMsgDao.getInstance(context).getPushMsg(
					notificationId + "");
			// Without a saved record nothing is opened.
			if(msg ==null){
				return;
			}
			// Only a message still marked "0" opens a screen; its type code picks which screen and
			// which extras it gets.
			if (msg.getIsPush().equals("0")) {
				if(msg.getType().equals("1")){
					Intent web = new Intent(context, WebActivity.class);
					// FLAG_ACTIVITY_NEW_TASK is required because activities are started from a
					// receiver's context, not an activity.
					web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					web.putExtra("title",
							context.getString(R.string.step_detail_title));
					web.putExtra("url", EngineApi.buildFinishListUrl(context));
					context.startActivity(web);
				}else if(msg.getType().equals("2")){
					Intent message = new Intent(context, MessageActivity.class);
					message.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					message.putExtra("type", 1);
					context.startActivity(message);
				}else if(msg.getType().equals("3")){
					Intent message = new Intent(context, MessageActivity.class);
					message.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					message.putExtra("type", 0);
					context.startActivity(message);
				}else if(msg.getType().equals("4")){
					Intent web = new Intent(context, WebActivity.class);
					web.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					web.putExtra("title", msg.getTitle());
					web.putExtra("url", msg.getUrl());
					context.startActivity(web);
				}else if(msg.getType().equals("5")){
					Intent record =new Intent(context,RecordActivity.class);
					record.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					record.putExtra("order", 1);
					context.startActivity(record);
				}
				// Every handled message, including one with an unknown type, is marked "1" and
				// written back, so reopening the notification starts nothing.
				msg.setIsPush("1");
				PushMsgDao.getInstance(this.context).updatePushMsg(msg);
			}

		}
	}

	/**
	 * Formats every bundle entry as a newline-prefixed key and value line for logging.
	 */
	private static String dumpExtras(Bundle bundle) {
		StringBuilder buff = new StringBuilder();
		Set<String> keys = bundle.keySet();
		for (String key : keys) {
			// The notification id and connection-change keys are read with int and boolean
			// getters; every other key is read as a string.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				int notiId = bundle.getInt(key);
				buff.append("\nkey:" + key + ", value:" + notiId);
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				buff.append("\nkey:" + key + ", value:"
						+ bundle.getBoolean(key));
			} else
				buff.append("\nkey:" + key + ", value:" + bundle.getString(key));
		}
		return buff.toString();
	}

}
