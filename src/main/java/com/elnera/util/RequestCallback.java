/*
 * Receives the task-list response and feeds it into its TaskManager.
 */
package com.elnera.util;

import org.xutils.common.Callback;

class RequestCallback implements Callback.CommonCallback<String> {

    final TaskManager taskManager;

    RequestCallback(TaskManager taskManager) {
        this.taskManager = taskManager;
    }

    /**
     * Notifies the listener at most once per request, then clears it so that a later response
     * cannot call it again.
     */
    public void handleResult(String result) {
        taskManager.loadFromJson(result);

        LogUtil.debug("result=" + result);

        if (taskManager.listener != null) {
            taskManager.listener.onDataReady();
            taskManager.listener = null;
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onSuccess(String result) {
        handleResult(result);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        // Runs whatever the outcome, and once the flag is cleared setListener ignores new
        // listeners.
        taskManager.requesting = false;
    }
}
