// Stand-in for the JY offer-wall SDK (ad SDK, not rebuilt): its entry point; it has no wall to show and logs the call.
package com.jy.func;

import android.content.Context;
import android.util.Log;

public final class JYOfferWall {
	private static JYOfferWall instance;
	private String userId;
	private String title;

	public static synchronized JYOfferWall getInstance(Context context) {
		if (instance == null) {
			instance = new JYOfferWall();
		}
		return instance;
	}

	public void init(Context context, String appId, String appKey, String appSecret, String userId) {
		this.userId = userId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void showOfferWall(Context context) {
		Log.i("JYOfferWall", "no JY offer wall in the stand-in (user " + userId + ", title \"" + title + "\")");
	}
}
