/*
 * Background thread whose looper runs TaskHandler. It hands the handler to the loader, then
 * releases handlerReady so that enqueue may send to it.
 */
package com.elnera.util;

import android.annotation.SuppressLint;
import android.os.Looper;

class LooperThread extends Thread {
    final LocalImageLoader loader;

    LooperThread(LocalImageLoader loader) {
        this.loader = loader;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void run() {
        Looper.prepare();
        loader.threadHandler = new TaskHandler(LooperThread.this);
        loader.handlerReady.release();
        Looper.loop();
    }

}
