/*
 * Dialog button handler that, on any button press, passes the text given at construction, together
 * with the host's activity, to SystemUtils.copyText.
 */
package com.elnera.ui;

import android.content.DialogInterface;

import com.elnera.util.SystemUtils;

class ActivationCopyListener implements DialogInterface.OnClickListener {
    final ActivationCallback host;
    private final String text;

    ActivationCopyListener(ActivationCallback host, String text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SystemUtils.copyText(host.activity, text);
    }
}
