/*
 * Request callback for the push id upload that UserInfoCallback starts. Success, error and cancel
 * are all accepted without any effect, and handleResponse does nothing with the body.
 */
package com.elnera.ui;

import org.xutils.common.Callback;

class RegIdUploadCallback implements Callback.CommonCallback<String> {
    final UserInfoCallback userInfoCallback;

    RegIdUploadCallback(UserInfoCallback userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
    }

    @Override
    public void onSuccess(String result) {
        handleResponse(result);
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

    public void handleResponse(String result) {
    }
}
