// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): the host of a wall shown in an Activity; it holds no wall elements and resolves no templates.
package com.sellevo.dr.host;

import android.app.Activity;
import android.content.Context;

import com.sellevo.dr.http.HttpClient;
import com.sellevo.dr.sdk.OfferEventHandler;

import java.util.HashMap;
import java.util.Map;

public class ActivityHost implements Host {
	private final Activity activity;
	private final Map<String, Object> variables = new HashMap<String, Object>();
	private final HttpClient http = new HttpClient();

	public ActivityHost(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public Context getContext() {
		return activity;
	}

	public void finish() {
		activity.finish();
	}

	@Override
	public Object getElement(String name, char kind, Object defaultValue) {
		return defaultValue;
	}

	@Override
	public String resolveValue(String template, Object view) {
		return template;
	}

	@Override
	public OfferEventHandler getEventHandler() {
		return activity instanceof OfferEventHandler ? (OfferEventHandler) activity : null;
	}

	@Override
	public Map getVariables() {
		return variables;
	}

	@Override
	public HttpClient getHttp() {
		return http;
	}
}
