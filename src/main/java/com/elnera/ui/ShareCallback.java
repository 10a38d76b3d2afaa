/*
 * Response callback for a share submission made by ShareActivity. A successful body is handed to
 * parseResponse, and error, cancellation and completion take no action.
 */
package com.elnera.ui;

import org.xutils.common.Callback;

class ShareCallback implements Callback.CommonCallback<String> {

    final ShareActivity activity;

    ShareCallback(ShareActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        parseResponse(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }

    public void parseResponse(String content) {

    }
}
