// Stand-in for the allevia offer-wall SDK (ad SDK, not rebuilt): the stored download list, ad id to time, in SharedPreferences.
package com.allevia.ad.publish.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.allevia.ad.publish.model.AdTimeEntry;

import java.util.List;

public final class DownloadListStore {
	private final SharedPreferences prefs;

	private DownloadListStore(Context context) {
		prefs = context.getSharedPreferences("ad_publish_downloads", Context.MODE_PRIVATE);
	}

	public static DownloadListStore getInstance(Context context) {
		return new DownloadListStore(context);
	}

	public void clear() {
		prefs.edit().clear().apply();
	}

	public void save(List<AdTimeEntry> entries) {
		SharedPreferences.Editor editor = prefs.edit();
		for (AdTimeEntry entry : entries) {
			editor.putString(String.valueOf(entry.adId), entry.addTime);
		}
		editor.apply();
	}
}
