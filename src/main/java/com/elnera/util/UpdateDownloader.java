/*
 * Shows an update prompt; its download button fetches the APK through the shared download manager
 * into a folder on external storage, and the system installer opens when the file arrives. One
 * object is both the dialog's click listener and the download's callback. showRetryDialog must
 * therefore run first, and every later callback reports to the context given at construction.
 */
package com.elnera.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import com.elnera.R;
import com.elnera.util.down.DownloadInfo;
import com.elnera.util.down.DownloadService;

import java.io.File;

import org.xutils.common.Callback;

/**
 * Asks to update, then downloads the APK into LeZhuan on external storage and installs it. A
 * forced update has no cancel button.
 */
public class UpdateDownloader implements DialogInterface.OnClickListener,
		Callback.ProgressCallback<File> {

	private final Context context;
	private final String message;
	private final String url;
	/**
	 * True makes the prompt uncancelable and drops its cancel button, so the user can only
	 * download.
	 */
	private final boolean force;

	public UpdateDownloader(Context context, String message, String url) {
		this(context, message, url, false);
	}

	public UpdateDownloader(Context context, String message, String url, boolean force) {
		this.context = context;
		this.message = message;
		this.url = url;
		this.force = force;
	}

	public void showRetryDialog() {
		DialogBuilder builder = new DialogBuilder(context).setMessage(message)
				.setPositiveButton(context.getString(R.string.download), this)
				.setCancelable(!force);
		if (!force) {
			builder.setNegativeButton(context.getString(R.string.cancel), null);
		}
		builder.create().show();
	}

	/**
	 * The download button.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The file keeps the URL's last path segment: a URL ending in "/app.apk" is saved as
		// app.apk in that folder.
		String savePath = Environment.getExternalStorageDirectory() + "/LeZhuan/"
				+ url.substring(url.lastIndexOf("/") + 1);
		Toast.makeText(context, R.string.downloading, Toast.LENGTH_SHORT).show();
		// The URL's hash is the download id, so the same URL always maps to the same id.
		DownloadService.getDownloadManager().start(new DownloadInfo(url.hashCode(), url, savePath), this);
	}

	@Override
	public void onSuccess(File result) {
		SystemUtils.installApk(context, result.getPath());
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		LogUtil.error("update download: " + ex);
		Toast.makeText(context, R.string.lable_download_fail, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancelled(CancelledException cex) {
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onWaiting() {
	}

	@Override
	public void onStarted() {
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
	}
}
