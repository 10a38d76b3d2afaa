/*
 * Dispatches the service's messages on this handler's looper thread. Code 1 handles a task's
 * server result, code 2 triggers a poll and code 3 submits a task. Codes 1 and 3 share the
 * service's paused flag. Code 3 skips submitting while the flag is set, and sets it before it
 * submits. Code 1 clears it only after the result parses, so submissions through code 3 wait until
 * a result has been processed.
 */
package com.elnera.receiver;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elnera.model.AppTask;
import com.elnera.util.AppPreferences;
import com.elnera.util.LogUtil;
import com.elnera.util.SystemUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TaskWatchHandler extends Handler {
	final TaskWatchService service;

	TaskWatchHandler(final TaskWatchService taskWatchService) {
		this.service = taskWatchService;
	}

	/*
	 * get check result and get task result
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 1: {

			final AppTask task = (AppTask) msg.obj;
			final String checkResult = msg.getData().getString("result");
			LogUtil.info("check_what=" + checkResult);
			// 移除任务
			service.tasks.remove(task);
			try {
				final JSONObject json = new JSONObject(checkResult);

				// 显示信息
				if (json.getString("errMsg").equals("")) {
					if (!json.getString("message").equals("")) {
						Toast.makeText(service, json.getString("message"),
								Toast.LENGTH_LONG).show();
					}
				}

				// 更新信息缓存
				service.taskCache.put(task.getId(),
						System.currentTimeMillis());

				// 广播消息
				service.sendBroadcast(new Intent("freshtaskdone"));
				service.paused = false;
			} catch (final JSONException e) {
				e.printStackTrace();
			}
			break;
		}

		case 2: {
			// Code 2 comes from RefreshTimerTask, so polling runs here instead of on the timer
			// thread.
			service.pollTasks();
			break;
		}

		case 3: {
			LogUtil.info("getresult_what");
			final AppTask task = (AppTask) msg.obj;
			TaskWatchService.log.debug("getresult_what=" + task.toString());
			// The device id check must pass before any submission; when it fails, the task is only
			// logged and the paused flag is left unchanged.
			if (SystemUtils
					.isNotRepeatedSequence(AppPreferences.getInstance(service).getDeviceId())) {
				if (service.paused) {
					TaskWatchService.log.debug("waiting for connect..");
					break;
				}

				service.paused = true;
				service.submitTask(task);
			} else {
				LogUtil.info("deviceId="
						+ AppPreferences.getInstance(service).getDeviceId()
						+ " error");
				TaskWatchService.log.debug("deviceId="
						+ AppPreferences.getInstance(service).getDeviceId()
						+ " error");

			}
			break;
		}
		default: {
			// empty here
		}
		}

	}
}
