/*
 * Runs on the loader's looper thread. Each message sends the next queued task to the executor and
 * then takes a pool permit, which blocks this thread while no permits are free, so later tasks
 * wait in the queue.
 */
package com.elnera.util;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler {
    final LooperThread thread;

    TaskHandler(LooperThread looper) {
        this.thread = looper;
    }

    @Override
    public void handleMessage(Message msg) {
        thread.loader.executor.execute(thread.loader.takeNextTask());
        try {
            thread.loader.poolSemaphore.acquire();
        } catch (InterruptedException e) {
        }
    }

}
