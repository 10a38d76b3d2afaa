/*
 * Reads the upgrade check reply for MainActivity. When either upgrade flag is true, it builds an
 * UpdateDownloader from the message and download url and shows that downloader's dialog.
 */
package com.elnera.ui;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import com.elnera.util.UpdateDownloader;

class UpgradeCheckCallback implements Callback.CommonCallback<String> {
    final MainActivity mainActivity;

    UpgradeCheckCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onSuccess(String result) {
        handleUpgradeInfo(result);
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

    public void handleUpgradeInfo(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            // isUpgrade must be present, or the reply is dropped with a printed exception.
            // isTipUpgrade is read only when isUpgrade is false. Example: isUpgrade false and
            // isTipUpgrade true gives a dialog with the force flag false.
            if (obj.getBoolean("isUpgrade") || obj.getBoolean("isTipUpgrade")) {
                String url = obj.getString("dlurl");
                String text = obj.getString("message");
                // The force flag is simply isUpgrade again, so a tip-only upgrade is never forced.
                boolean isForce = obj.getBoolean("isUpgrade");
                new UpdateDownloader(mainActivity, text, url, isForce).showRetryDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
