/*
 * Replaces a page's JavaScript alert with a custom dialog built from the alert_dialog layout. Its
 * negative button hands the alert message to AlertReceivedListener, and its positive button does
 * nothing.
 */
package com.elnera.home;

import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elnera.R;

class AlertChromeClient extends WebChromeClient {
    final WebPageFragment fragment;

    AlertChromeClient(WebPageFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.context);
        Log.e("wq", "url=" + url);
        Log.e("wq", "message=" + message);
        View dialogView = LayoutInflater.from(this.fragment.context).inflate(R.layout.alert_dialog, null);
        builder.setView(dialogView);
        builder.setPositiveButton("还没", new AlertOkListener(this));
        builder.setNegativeButton("收到了", new AlertReceivedListener(this, message));
        builder.show();
        // Confirming before the user answers lets the page script continue at once. Returning true
        // keeps WebView from showing its own alert.
        result.confirm();
        return true;
    }
}
