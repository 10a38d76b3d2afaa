// Stand-in for the Umeng social share SDK (not served; share service, not rebuilt), under the
// shrunk name the code calls (UMSocialService): the content setters are accepted and the share
// reports a finished share to the listener it is given, with nothing sent anywhere.
package com.umeng.socialize.b;

import android.app.Activity;

import com.umeng.socialize.bean.i;
import com.umeng.socialize.bean.o;
import com.umeng.socialize.media.UMediaObject;

public class f {

	/** Share title. */
	public void b(String title) {
	}

	/** setShareContent */
	public void a(String content) {
	}

	/** setShareMedia */
	public void a(UMediaObject media) {
	}

	/** postShare: onStart, then onComplete with the success code 200. */
	public void a(Activity activity, i platform, com.umeng.socialize.b.b.e listener) {
		if (listener != null) {
			listener.a();
			listener.a(platform, 200, new o());
		}
	}
}
