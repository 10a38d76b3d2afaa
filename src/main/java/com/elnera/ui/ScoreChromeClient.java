/*
 * Turns a JavaScript alert from ScoreActivity's page into a share action, using the alert message
 * as the content of a new ShareManager stored on the activity.
 */
package com.elnera.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elnera.util.ShareManager;

class ScoreChromeClient extends WebChromeClient {
    final ScoreActivity activity;

    ScoreChromeClient(ScoreActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        activity.shareHelper = new ShareManager(activity, message);
        activity.shareHelper.share();
        // Confirming the result and returning true suppresses the standard alert dialog and lets
        // the page's script continue.
        result.confirm();
        return true;
    }
}
