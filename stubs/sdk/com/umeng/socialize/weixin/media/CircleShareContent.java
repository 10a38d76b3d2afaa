// Stand-in for the Umeng social share SDK (not served; share service, not rebuilt): the WeChat
// Moments share content; it keeps its link and title, under the shrunk names the code calls.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.UMediaObject;

public class CircleShareContent implements UMediaObject {

	public String url, title;

	/** setShareContent */
	public void c(String content) {
	}

	/** setTargetUrl */
	public void a(String url) {
		this.url = url;
	}

	/** setShareImage */
	public void a(UMediaObject media) {
	}

	/** setTitle */
	public void b(String title) {
		this.title = title;
	}
}
