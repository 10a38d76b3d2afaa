// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): DRService's watchdog in process "com.sellevo.dr.sdk"; restarts DRService on "com.dead2", sends "com.dead1" when it ends.
package com.sellevo.dr.sdk;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.sellevo.dr.util.StringUtil;

public class ProcessService extends Service {
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			StringUtil.startService(ProcessService.this, DRService.class);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		registerReceiver(receiver, new IntentFilter("com.dead2"));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		sendBroadcast(new Intent("com.dead1"));
		super.onDestroy();
	}
}
