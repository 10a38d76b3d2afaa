package com.elnera.ui;

import android.content.Intent;

import com.elnera.model.AppTask;
import com.elnera.util.LogUtil;
import com.elnera.util.SystemUtils;
import com.elnera.util.TaskManager;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class AppWebFreshCallback implements CommonCallback<String> {

	@Override
	public void onSuccess(String result) {
		handleFreshResult(result);
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		
	}

	@Override
	public void onCancelled(CancelledException arg0) {
		
	}

	@Override
	public void onFinished() {
	}
	
	/**
	 * The reply text is unused. activity.detail is marked finished, "freshtaskdone" is
	 * broadcast, and each stored task is logged. Only then is the APK at filePath installed. Error
	 * or cancel skips all of this.
	 */
	public void handleFreshResult(String result) {
		TaskManager.getInstance(activity).markTaskFinished(activity.detail);
		activity.sendBroadcast(new Intent("freshtaskdone"));
		for (AppTask task : activity.taskStore.getAllTasks()) {
			LogUtil.info(task.toString());
			AppWebActivity.logger.debug("downsuccess="+task.toString());
		}
		SystemUtils.installApk(activity, activity.filePath);
	}
	
	AppWebFreshCallback(AppWebActivity activity) {
		this.activity = activity;
	}
	
	final AppWebActivity activity;
}
