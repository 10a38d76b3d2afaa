/*
 * Hosts an offer wall. onCreate reads the ad type from the launching intent, builds an empty
 * layout and passes it to OfferWallManager.load, then registers itself with the EventDispatcher.
 * When the wall view arrives through didViewOpen, it is kept and attached; if it is null, a toast
 * is shown and the activity closes. The activity also records tap positions in
 * Config.touchPosition, tracks visibility in Config.activityVisible and releases DrManager when
 * destroyed.
 */
package com.sellevo.dr.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.sellevo.dr.config.Config;
import com.sellevo.dr.event.ViewEventListener;
import com.sellevo.dr.event.dispatch.EventDispatcher;
import com.sellevo.dr.util.StringUtil;

public class DRActivity extends Activity implements ViewEventListener, OfferEventHandler {

	private Context context;

	private RelativeLayout rootLayout;
	/**
	 * Pointer position at the latest ACTION_DOWN, compared with the matching ACTION_UP to decide
	 * whether the gesture was a tap.
	 */
	private float downX = 0, downY = 0;

	@Override
	public void onViewEvent(View view, int paramInt) {
	}

	@Override
	public void onViewData(View view, Object paramObject) {
	}

	@Override
	public void didViewClose(View paramView) {
		finish();
	}

	@Override
	public void didViewOpen(View view) {
		if (view == null) {
			StringUtil.showToast(this, "积分墙获取失败，请稍后重试");
			finish();
		} else {
			// Kept so the back key can look for a tagged child view inside the wall's layout.
			rootLayout = (RelativeLayout) view;
			OfferWallManager.attachView(view);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		}
		// a press released close to where it started counts as a tap; remember its position
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Example: down at (100, 200) and up at (130, 240) moves 30 and 40, both under 50, so
			// "130.0x240.0" is stored.
			if (Math.abs(downX - ev.getX()) < 50
					&& Math.abs(downY - ev.getY()) < 50) {
				Config.touchPosition = ev.getX() + "x" + ev.getY();
			}
		}
		// The event always continues to normal dispatch; recording a tap never consumes it.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onViewChange(View paramView, Object paramObject) {
	}

	@Override
	public void onViewUpdate(View paramView, Object paramObject) {
	}

	@Override
	public void onConfigurationChanged(Configuration paramConfiguration) {
		super.onConfigurationChanged(paramConfiguration);
		OfferWallManager.refreshLayout(context);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		context = this;
		// -1 marks a missing extra; the activity then closes before building any layout or
		// registering listeners.
		int adType = getIntent().getIntExtra("type", -1);
		if (adType == -1) {
			finish();
			return;
		}
		RelativeLayout rootLayout = new RelativeLayout(this);
		RelativeLayout adLayout = new RelativeLayout(this);
		setContentView(rootLayout);
		rootLayout.addView(adLayout);
		OfferWallManager.load(adType, adLayout, context, this);
		EventDispatcher.getInstance(context).addListener(this);
	}

	@Override
	protected void onDestroy() {
		Config.activityVisible =false;
		com.sellevo.dr.core.DrManager.getInstance().release();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Config.activityVisible =true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		  // Back first removes a child tagged with the Integer 18 from the wall's layout if one
		  // exists, returning false without finishing. Only when no such child is found, or no
		  // wall view has arrived, does default back handling run.
		  if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.rootLayout != null)){
			  	View view = this.rootLayout.findViewWithTag(Integer.valueOf(18));
			    if (view != null) {
			    	this.rootLayout.removeView(view);
			    	return false;
			    }
		  }
			    
			    return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		switch (level) {
		// UI_HIDDEN means the activity's interface has left the screen, so the visibility flag is
		// cleared here as well as in onDestroy.
		case TRIM_MEMORY_UI_HIDDEN:
			Config.activityVisible =false;
			break;
		}
	}

}
