/*
 * Receives the string response for one task. An error resubmits the same task to the service. A
 * success logs the body and forwards it to the service handler as message code 1 carrying the
 * task, so the handler can remove, cache and report it.
 */
package com.elnera.receiver;

import android.os.Message;

import com.elnera.model.AppTask;
import com.elnera.util.LogUtil;

import org.xutils.common.Callback;

/**
 * 任务完成处理
 */
class TaskResultCallback implements Callback.CommonCallback<String> {

	private final AppTask task;
	final TaskWatchService service;

	TaskResultCallback(TaskWatchService service, final AppTask task) {
		this.service = service;
		this.task = task;
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		service.submitTask(task);
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(String result) {
		sendResult(result);
	}

	/*
	 * get result of task
	 */
	public void sendResult(final String result) {

		// 显示信息
		LogUtil.info("result=" + result);
		TaskWatchService.log.debug("result" + result);

		// Code 1, with the body under "result" and the task in obj, is the layout that
		// TaskWatchHandler's case 1 reads back.
		final Message msg = new Message();
		msg.what = 1;
		msg.getData().putString("result", result);
		msg.obj = task;
		service.handler.sendMessage(msg);
	}

}
