/*
 * Opens one of several offer walls for the current user. fetchUidForType records the requested
 * type and starts an asynchronous IP lookup. UidCallback then builds userId from the stored uid
 * and the IP, and calls dispatchOfferWall with the recorded type. That method initialises the
 * matching SDK with the id and shows its wall. One shared instance holds this state, and each
 * getInstance call replaces its context.
 */
package com.elnera.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.yeeguo.Yeeguo;

import com.bb.dd.BeiduoPlatform;
import com.cy.cy.os.OffersManager;
import com.datouniao.AdPublisher.AppConnect;
import com.dc.wall.DianCai;
import com.jd.integral.JdAdManager;
import com.jy.func.JYOfferWall;
import com.mopan.sdk.MopanWallManager;
import com.elnera.R;
import com.zqgamessh.DevInit;
import com.zy.phone.SDKInit;

/**
 * 广告墙管理器
 */
public class OfferWallManager {

	private static OfferWallManager instance;

	private AppConnect appConnect;

	Context context;

	String userId;

	/**
	 * Read only when the lookup completes, so a second fetchUidForType before then changes which
	 * wall opens.
	 */
	int offerType = 0;

	private OfferWallManager(Context context) {
		this.context = context;
	}

	/**
	 * 单例模式，广告墙从最近一次调用的页面打开
	 */
	public static OfferWallManager getInstance(Context context) {
		if (instance == null) {
			instance = new OfferWallManager(context);
		}
		instance.context = context;
		return instance;
	}

	/**
	 * 异步获取用户标识，获取完毕后打开对应类型的广告墙
	 */
	public void fetchUidForType(int type) {
		offerType = type;
		EngineApi.fetchIpInfo(new UidCallback(this));
	}

	/**
	 * 根据不同的类型，分发到广告墙
	 * 
	 * @param type
	 *            广告墙类型
	 */
	final void dispatchOfferWall(int type) {
		// Case 33 casts the context to Activity, so it needs an Activity. Cases 24, 48, 153, 191,
		// 339 and 788 do nothing, and any unlisted type shows the wall_unable toast.
		switch (type) {
		case 23:
			ChannelUtil.initCyAds(context);
			OffersManager.getInstance(context).setCustomUserId(userId);
			OffersManager.getInstance(context).showOffersWall();
			break;
		case 24:
		case 48:
		case 153:
		case 191:
		case 339:
		case 788:
			break;
		case 33:
			DevInit.setCurrentUserID(context, userId);
			DevInit.initGoogleContext((Activity) context, "");
			DevInit.showOffers(context);
			break;
		case 154:
			BeiduoPlatform.setAppId(context, "", "");
			BeiduoPlatform.setUserId(userId);
			BeiduoPlatform.showOfferWall(context);
			break;
		case 271:
			MopanWallManager.getInstance(context).startMopanWall("", "");
			MopanWallManager.getInstance(context).setUserID(userId);
			MopanWallManager.getInstance(context).showAppWall();
			break;
		case 272:
			DianCai.initApp(context, "", "");
			DianCai.setUserId(userId);
			DianCai.showOfferWall();
			break;
		// Only this case stores an AppConnect, which closeOfferWalls later closes.
		case 273:
			// 大头鸟广告墙
			appConnect = AppConnect.getInstance(context, "", "", userId, null);
			appConnect.ShowAdsOffers();
			break;
		case 336:

			JdAdManager.setAPPID(context, "");
		
			// Appends the device id directly to userId, so uid_7_123 with device abc becomes
			// uid_7_123abc.
			JdAdManager.setUserID(context, userId + ""+SystemUtils.getDeviceId(context));
			
			JdAdManager.showAdOffers(context);
			break;
		case 350:
			Yeeguo.initYeeguo(context, "",userId);
			Yeeguo.showOffers(context, new YeeguoScoreListenerAdapter(this));
			break;
		case 358:
			JYOfferWall.getInstance(context).init(context, "",
					"", "", userId);
			JYOfferWall.getInstance(context).setTitle("");
			JYOfferWall.getInstance(context).showOfferWall(context);
			break;
		case 526:
			SDKInit.initAd(context, "", userId);
			SDKInit.initAdList(context);
			break;
		case 738:
			com.sellevo.dr.sdk.DRSdk.initialize(context, false,userId);
			com.sellevo.dr.sdk.DRSdk.showAdWall(context,1);
			break;
		default:
			Toast.makeText(context, R.string.wall_unable, Toast.LENGTH_LONG)
					.show();
			break;
		}
	}

	/**
	 * 结束所有广告墙对象
	 */
	public void closeOfferWalls() {
		if (OffersManager.getInstance(context) != null) {
			OffersManager.getInstance(context).onAppExit();
		}
		if (appConnect != null) {
			appConnect.close();
		}
	}

}
