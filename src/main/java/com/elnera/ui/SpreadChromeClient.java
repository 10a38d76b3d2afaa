/*
 * Intercepts JavaScript alerts from SpreadActivity's page and shows a titled alert offering to
 * copy the alert's message; SpreadDialogListener performs the copy when OK is pressed.
 */
package com.elnera.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elnera.R;
import com.elnera.util.DialogHelper;

class SpreadChromeClient extends WebChromeClient {

    final SpreadActivity activity;

    SpreadChromeClient(SpreadActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        DialogHelper.showTitledAlert(activity, activity.getString(R.string.txt_copy_uid), activity.getString(R.string.txt_copy_uid_desc), activity.getString(R.string.txt_ok), new SpreadDialogListener(this, message));
        // The JS result is confirmed at once, before the user answers, so the page's script does
        // not wait on the dialog.
        result.confirm();
        return true;
    }
}
