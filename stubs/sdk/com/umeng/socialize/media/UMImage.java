// Stand-in for the Umeng social share SDK (not served; share service, not rebuilt): an image to
// share, given by its URL; nothing is fetched.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

	public final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}
}
