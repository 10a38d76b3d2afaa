/*
 * Dialog button in the withdrawal flow that opens a web page. EngineApi.buildExchangeListUrl
 * builds the URL from the activity of the callback's owner fragment, and the page gets the
 * page_exchange_list string as its title.
 */
package com.elnera.home;

import android.content.DialogInterface;

import com.elnera.R;
import com.elnera.util.EngineApi;
import com.elnera.util.SystemUtils;

class WithdrawExchangeDetailListener implements DialogInterface.OnClickListener {
    
    final WithdrawCallback owner;
    
    WithdrawExchangeDetailListener(WithdrawCallback owner) {
         this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = EngineApi.buildExchangeListUrl(owner.owner.activity);
        SystemUtils.openWebPage(owner.owner.activity, owner.owner.getString(R.string.page_exchange_list), url);
    }
}
