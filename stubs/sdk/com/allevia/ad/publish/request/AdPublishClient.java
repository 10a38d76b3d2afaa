// Stand-in for the allevia offer-wall SDK (ad SDK, not rebuilt): the client whose state the report requests read and fill.
package com.allevia.ad.publish.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.allevia.ad.publish.model.AdTimeEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdPublishClient {
	final Context context;
	final AdConfig config;
	final Handler handler = new Handler(Looper.getMainLooper());
	final List<AdTimeEntry> adTimeEntries = new ArrayList<AdTimeEntry>();
	final Map<Integer, String> adTimes = new HashMap<Integer, String>();

	public AdPublishClient(Context context, AdConfig config) {
		this.context = context;
		this.config = config;
	}
}
