// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): its APK downloader; it hands the link to the system.
package com.sellevo.dr.pkg;

import android.content.Context;

import com.sellevo.dr.util.StringUtil;

public final class DownloadManager {
	private final Context context;

	private DownloadManager(Context context) {
		this.context = context;
	}

	public static DownloadManager getInstance(Context context) {
		return new DownloadManager(context);
	}

	public void download(String title, String url, String checkValue) {
		StringUtil.openLink(context, url);
	}
}
