// Stand-in for the Umeng social share SDK (not served; share service, not rebuilt), under the
// shrunk name the code calls (UMSocialService): it keeps the content it is given and the share
// reports a finished share to the listener it is given, with nothing sent anywhere.
package com.umeng.socialize.b;

import android.app.Activity;

import com.umeng.socialize.bean.i;
import com.umeng.socialize.bean.o;
import com.umeng.socialize.media.UMediaObject;

public class f {

	/** The last share posted, with its title, content and media. */
	public static f posted;
	public String title, content;
	public UMediaObject media;

	/** Share title. */
	public void b(String title) {
		this.title = title;
	}

	/** setShareContent */
	public void a(String content) {
		this.content = content;
	}

	/** setShareMedia */
	public void a(UMediaObject media) {
		this.media = media;
	}

	/** postShare: onStart, then onComplete with the success code 200. */
	public void a(Activity activity, i platform, com.umeng.socialize.b.b.e listener) {
		posted = this;
		if (listener != null) {
			listener.a();
			listener.a(platform, 200, new o());
		}
	}
}
