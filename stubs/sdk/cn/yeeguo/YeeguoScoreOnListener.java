// Stand-in for the Yeeguo offer-wall SDK (ad service, not served and not rebuilt): the score
// listener the app hands to Yeeguo.showOffers.
package cn.yeeguo;

public interface YeeguoScoreOnListener {

	void yeeguoScoreListener(int arg0, int arg1, int arg2, String arg3, String arg4, String arg5);

	void yeeguoErrorListener(String error);
}
