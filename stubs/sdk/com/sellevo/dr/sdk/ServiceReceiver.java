// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): DRService's receiver of "com.dead1", restarting ProcessService.
package com.sellevo.dr.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sellevo.dr.util.StringUtil;

final class ServiceReceiver extends BroadcastReceiver {
	private final DRService service;

	ServiceReceiver(DRService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		StringUtil.startService(service, ProcessService.class);
	}
}
