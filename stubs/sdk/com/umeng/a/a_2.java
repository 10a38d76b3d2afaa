// Stand-in for the Umeng analytics SDK (not served; analytics service, not rebuilt), under the
// shrunk name the code calls (AnalyticsConfig): the channel is accepted and nothing is reported.
package com.umeng.a;

public class a_2 {

	/** setChannel */
	public static void a(String channel) {
	}
}
