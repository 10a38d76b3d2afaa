// Stand-in for the Yeeguo offer-wall SDK (ad service, not served and not rebuilt): the calls are
// accepted and ignored; no wall is shown and no score is reported.
package cn.yeeguo;

import android.content.Context;

public class Yeeguo {

	public static void initYeeguo(Context context, String appId, String userId) {
	}

	public static void showOffers(Context context, YeeguoScoreOnListener listener) {
	}
}
