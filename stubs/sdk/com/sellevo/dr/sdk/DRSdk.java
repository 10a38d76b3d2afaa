// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): its entry point, starting the keep-alive service and the wall screen.
package com.sellevo.dr.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sellevo.dr.config.Config;
import com.sellevo.dr.util.StringUtil;

public final class DRSdk {

	public static void initialize(Context context, boolean debug, String userId) {
		Config.density = context.getResources().getDisplayMetrics().density;
		StringUtil.startService(context, DRService.class);
	}

	public static void showAdWall(Context context, int type) {
		Intent intent = new Intent(context, DRActivity.class).putExtra("type", type);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
