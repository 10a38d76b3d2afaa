/*
 * Runs file downloads through the xUtils HTTP client on one shared executor and keeps track of
 * each. start sends the GET, wraps the caller's progress callback so the info's state moves to
 * FINISHED or ERROR, and records the info in the task list along with its cancel handle and
 * callback. stop, stopAll and the id lookup all work from those records. Because DownloadInfo
 * equality is by id, starting the same id again replaces its handle and callback without adding a
 * second task entry. The single instance comes from getInstance.
 */
package com.elnera.util.down;

import com.elnera.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

public final class DownloadManager {
    private static DownloadManager instance;
    /**
     * Latest cancel handle for each download; each start overwrites the previous one for that id.
     */
    private final ConcurrentHashMap<DownloadInfo, Callback.Cancelable> cancelables;
    private final Executor executor;
    private final ConcurrentHashMap<DownloadInfo, Callback.ProgressCallback<File>> progressCallbacks;
    /**
     * Every download ever started, in the order first started; nothing here removes entries, so
     * stopped and finished downloads stay findable by id.
     */
    private final List<DownloadInfo> tasks;

    private DownloadManager() {
        this.progressCallbacks = new ConcurrentHashMap(5);
        this.cancelables = new ConcurrentHashMap(5);
        this.tasks = new ArrayList();
        // Pool size 5, shared by every download request through setExecutor.
        this.executor = new PriorityExecutor(5, true);
    }

    private void cancelTask(DownloadInfo downloadInfo) {
        Callback.Cancelable cancelable = this.cancelables.get(downloadInfo);
        // Does nothing for handles already cancelled, or for an info that was never started and so
        // has no handle.
        if (cancelable != null && !cancelable.isCancelled()) {
            LogUtil.debug("stopCallback.cancel");
            cancelable.cancel();
        }
    }

    /**
     * Linear scan comparing ids; returns the matching task or null.
     */
    public DownloadInfo getTaskById(long id) {
        for (int i = 0; i < this.tasks.size(); i++) {
            if (id == this.tasks.get(i).getId()) {
                return this.tasks.get(i);
            }
        }
        return null;
    }

    public synchronized void start(final DownloadInfo downloadInfo, final Callback.ProgressCallback<File> callback) {
        RequestParams requestParams = new RequestParams(downloadInfo.getUrl());
        requestParams.setSaveFilePath(downloadInfo.getSavePath());
        requestParams.setExecutor(this.executor);
        requestParams.setCancelFast(true);
        // The state follows the download's end, so a failed one can be started again.
        Callback.Cancelable cancelable = x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            public void onWaiting() { callback.onWaiting(); }
            public void onStarted() { callback.onStarted(); }
            public void onLoading(long total, long current, boolean isDownloading) { callback.onLoading(total, current, isDownloading); }
            public void onSuccess(File result) { downloadInfo.setState(DownloadState.FINISHED); callback.onSuccess(result); }
            public void onError(Throwable ex, boolean isOnCallback) { downloadInfo.setState(DownloadState.ERROR); callback.onError(ex, isOnCallback); }
            // Cancellation leaves the state alone; stop and stopAll set STOPPED themselves.
            public void onCancelled(Callback.CancelledException cex) { callback.onCancelled(cex); }
            public void onFinished() { callback.onFinished(); }
        });
        downloadInfo.setState(DownloadState.STARTED);
        this.cancelables.put(downloadInfo, cancelable);
        this.progressCallbacks.put(downloadInfo, callback);
        // contains uses id equality, so restarting the same id keeps a single entry.
        if (!this.tasks.contains(downloadInfo)) {
            this.tasks.add(downloadInfo);
        }
    }

    public synchronized void stopAll() {
        // Every task is marked STOPPED, including ones already FINISHED or in ERROR.
        for (DownloadInfo downloadInfo : this.tasks) {
            downloadInfo.setState(DownloadState.STOPPED);
            cancelTask(downloadInfo);
        }
    }

    public void stop(DownloadInfo downloadInfo) {
        LogUtil.debug("stopCallback");
        cancelTask(downloadInfo);
        // Sets STOPPED even for an info that was never started or has already finished.
        downloadInfo.setState(DownloadState.STOPPED);
    }

    /**
     * Lazily creates the single manager; the second null check inside the lock stops two threads
     * that both saw null from each creating one. Package-private, so only this package can reach
     * it.
     */
    static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }
}
