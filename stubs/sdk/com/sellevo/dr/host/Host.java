// Stand-in for the DR offer-wall SDK (ad SDK, not rebuilt): what the wall script's actions see of their host.
package com.sellevo.dr.host;

import com.sellevo.dr.http.HttpClient;
import com.sellevo.dr.sdk.OfferEventHandler;

import java.util.Map;

public interface Host {
	Object getElement(String name, char kind, Object defaultValue);

	String resolveValue(String template, Object view);

	OfferEventHandler getEventHandler();

	Map getVariables();

	HttpClient getHttp();
}
