/*
 * Background service that starts ProcessService whenever no process with the given name is
 * running. It does this both when created and on memory-trim callbacks other than UI_HIDDEN. While
 * alive it keeps a ServiceReceiver registered for the com.dead1 action. It returns START_STICKY so
 * the system recreates it after killing it, and it broadcasts com.dead2 when destroyed.
 */
package com.sellevo.dr.sdk;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.sellevo.dr.util.DrLogger;
import com.sellevo.dr.util.StringUtil;

public class DRService extends Service {
	private BroadcastReceiver receiver = new ServiceReceiver(this);

	private void ensureProcessService() {
		if (!StringUtil.isProcessRunning(this, "com.sellevo.dr.sdk")) {
			StringUtil.startService(this, ProcessService.class);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only ever started.
		return null;
	}

	@Override
	public void onCreate() {
		ensureProcessService();
		IntentFilter filter = new IntentFilter("com.dead1");
		registerReceiver(receiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Paired with the registration in onCreate; the receiver must be unregistered before the
		// service goes away.
		unregisterReceiver(receiver);
		DrLogger.log("onDestroy : DRService");
		sendBroadcast(new Intent("com.dead2"));
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onTrimMemory(int level) {
		if (level != TRIM_MEMORY_UI_HIDDEN) {
			ensureProcessService();
		}
	}

}
