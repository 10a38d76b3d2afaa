/*
 * Tracks one HttpTask through a WeakReference so the handle does not keep the task alive. cancel,
 * isCancelled and isFinished all read the reference and return true once the task has been
 * collected. releaseIfDone clears the reference after the task is cancelled or finished. The
 * static execute builds an HttpClient with a User-Agent header from DeviceInfo, calls setup, and
 * sends the request with no task attached. The no-argument constructor leaves taskRef unset.
 */
package com.jy.func.cache;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * 持有请求任务的弱引用，用于查询任务状态或取消任务
 */
public class RequestHandle
{
    public RequestHandle(com.jy.func.http.HttpTask task)
    {
        taskRef = new WeakReference<com.jy.func.http.HttpTask>(task);
    }

    public RequestHandle()
    {
    }

    private static com.jy.func.http.HttpClient newClient(Context context)
    {
        com.jy.func.http.HttpClient client = new com.jy.func.http.HttpClient();
        client.addHeader("User-Agent", DeviceInfo.INSTANCE.getUserAgent(context));
        client.setup();
        return client;
    }

    public boolean cancel(boolean mayInterruptIfRunning)
    {
        com.jy.func.http.HttpTask task = taskRef.get(); //返回该对象的所指向的对象task
        // A collected task counts as cancelled; otherwise the result of task.abort is returned.
        return (task == null) || task.abort();
    }
    public boolean isCancelled() {
        com.jy.func.http.HttpTask task = taskRef.get();
        return (task == null) || task.isCancelled();
    }

    public boolean isFinished() {
        com.jy.func.http.HttpTask task = taskRef.get();
        return (task == null) || task.isDone();
    }

    public boolean releaseIfDone() {
        // Also true when the task has been collected. Clearing then makes every later query on
        // this handle return true.
        boolean isDone = isCancelled() || isFinished();
        if (isDone) {
            taskRef.clear();//释放内存
        }
        return isDone;
    }

    public static void execute(Context context, String filepath,com.jy.func.http.RequestParams requestParams,com.jy.func.http.ResponseHandler responseHandler)
    {
    	com.jy.func.http.HttpClient client = new com.jy.func.http.HttpClient();
        client.addHeader("User-Agent", DeviceInfo.INSTANCE.getUserAgent(context));
        client.setup();
        // The first send argument is passed as null; the path, parameters and handler are
        // forwarded unchanged.
        client.send(null,filepath,requestParams,responseHandler);
    }
    
    public WeakReference<com.jy.func.http.HttpTask> taskRef;
}
