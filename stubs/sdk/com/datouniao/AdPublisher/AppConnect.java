// Stand-in for the Datouniao offer-wall SDK (ad service, not served and not rebuilt): the calls
// are accepted and ignored; no wall is shown.
package com.datouniao.AdPublisher;

import android.content.Context;

public class AppConnect {

	public static AppConnect getInstance(Context context, String appId, String appKey, String userId,
			Object listener) {
		return new AppConnect();
	}

	public void ShowAdsOffers() {
	}

	public void close() {
	}
}
