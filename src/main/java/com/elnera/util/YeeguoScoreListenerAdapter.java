/*
 * Listener handed to the wall opened by case 350 of dispatchOfferWall. Its score and error
 * callbacks have empty bodies, so those reports have no effect here.
 */
package com.elnera.util;

import cn.yeeguo.YeeguoScoreOnListener;

class YeeguoScoreListenerAdapter implements YeeguoScoreOnListener {
	final OfferWallManager owner;

	YeeguoScoreListenerAdapter(OfferWallManager owner) {
		this.owner = owner;
	}

	@Override
	public void yeeguoScoreListener(int arg0, int arg1, int arg2,
			String arg3, String arg4, String arg5) {

	}

	@Override
	public void yeeguoErrorListener(String arg0) {

	}
}
