// Stand-in for the Mopan offer-wall SDK (ad service, not served and not rebuilt): the calls are
// accepted and ignored; no wall is shown.
package com.mopan.sdk;

import android.content.Context;

public class MopanWallManager {

	public static MopanWallManager getInstance(Context context) {
		return new MopanWallManager();
	}

	public void startMopanWall(String appId, String appSecret) {
	}

	public void setUserID(String userId) {
	}

	public void showAppWall() {
	}
}
