package com.elnera.util.down;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.xutils.x;

/**
 * Keeps the download manager's process alive while downloads run; stops them all when it ends.
 */
public class DownloadService extends Service {

    /**
     * Starts the service (no-op when it runs) and hands out the manager.
     */
    public static DownloadManager getDownloadManager() {
        x.app().startService(new Intent(x.app(), DownloadService.class));
        return DownloadManager.getInstance();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        DownloadManager.getInstance().stopAll();
        super.onDestroy();
    }
}
