// Stand-in for the Umeng social share SDK (not served; share service, not rebuilt), under the
// shrunk name the code calls (the WeChat handler): the settings are accepted and ignored.
package com.umeng.socialize.weixin.a;

public class a_2 {

	/** setTargetUrl */
	public void a(String url) {
	}

	/** setTitle */
	public void c(String title) {
	}

	/** setToCircle */
	public void b(boolean toCircle) {
	}

	/** addToSocialSDK */
	public void h() {
	}
}
