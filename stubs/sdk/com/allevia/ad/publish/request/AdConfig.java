// Stand-in for the allevia offer-wall SDK (ad SDK, not rebuilt): the publisher's ids and signing key.
package com.allevia.ad.publish.request;

public class AdConfig {
	private final String appid, userid, apid, skey;

	public AdConfig(String appid, String userid, String apid, String skey) {
		this.appid = appid;
		this.userid = userid;
		this.apid = apid;
		this.skey = skey;
	}

	public String getAppid() {
		return appid;
	}

	public String getUserid() {
		return userid;
	}

	public String getApid() {
		return apid;
	}

	public String getSkey() {
		return skey;
	}
}
