/*
 * Confirm-button listener for the exchange prompt. It reaches the fragment through
 * TaskListCallback.home and opens registration or one of two exchange screens.
 */
package com.elnera.home;

import android.content.DialogInterface;
import android.content.Intent;

import com.elnera.model.JsonStr;
import com.elnera.ui.BfExchangeActivity;
import com.elnera.ui.ExchangeActivity;
import com.elnera.ui.RegisterActivity;
import com.elnera.util.AppPreferences;

class ExchangeDialogConfirmListener implements DialogInterface.OnClickListener{
	
	final TaskListCallback outer;
	
	ExchangeDialogConfirmListener(TaskListCallback outer){
		this.outer=outer;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An empty stored username means no account yet, so the user is sent to registration
		// instead.
		if(AppPreferences.getInstance(outer.home.activity).getUsername().equals("")){
			outer.home.startActivity(new Intent(outer.home.activity,RegisterActivity.class));
		}else{
			JsonStr jsonStr = outer.home.configDb.getJsonStr("checktype");
			// Same rule as HomeFragment's exchange grid item: a checktype such as "2" opens
			// BfExchangeActivity, while "0", "" or no cached entry opens ExchangeActivity.
			if(jsonStr!=null&&!jsonStr.getJsonStr().equals("")&&!jsonStr.getJsonStr().equals("0")){
				outer.home.activity.startActivity(new Intent(outer.home.activity, BfExchangeActivity.class));
			}else{
				outer.home.activity.startActivity(new Intent(outer.home.activity, ExchangeActivity.class));
			}
		}
		
	}

}
