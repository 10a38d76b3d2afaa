/*
 * Dialog button in the donation flow that opens a web page. EngineApi.buildExchangeListUrl builds
 * the URL from the activity reached through the callback's fragment, and the page gets the
 * exchange_detail string as its title.
 */
package com.elnera.home;

import android.content.DialogInterface;

import com.elnera.R;
import com.elnera.util.EngineApi;
import com.elnera.util.SystemUtils;

class DonateExchangeDetailListener implements DialogInterface.OnClickListener {
    final DonateCallback callback;

    DonateExchangeDetailListener(DonateCallback callback) {
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface arg0, int arg1) {
        String url = EngineApi.buildExchangeListUrl(this.callback.fragment.activity);
        SystemUtils.openWebPage(this.callback.fragment.activity, this.callback.fragment.getString(R.string.exchange_detail), url);
    }
}
