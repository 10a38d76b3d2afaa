/*
 * Splash screen that decides the next screen from the stored launch count and session id, then
 * plays a three-second loading animation on the splash image. It records this launch by
 * incrementing the count. The target class is put into targetIntent before the network check and
 * animation start. Without a network it shows a retry-or-exit dialog instead of animating. On a
 * first launch it also asks the launcher for a home-screen shortcut, unless the launcher's
 * favorites already list one titled with the app name.
 */
package com.elnera.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.elnera.cache.CacheDbHelper;
import com.elnera.util.DialogHelper;
import com.elnera.util.SystemUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_first)
public class FirstActivity extends BaseActivity{
	private Animation animation;
	@ViewInject(R.id.iv_splash)
	private ImageView splashImage;
	
	/**
	 * Holds the stored count read at startup; it is written back one higher, so a second launch
	 * reads 1 and skips the first-use branch.
	 */
	private int launchCount;
	
	/**
	 * Filled by chooseTargetActivity with the next screen's class and, for signed-in users, the
	 * launch count under "time".
	 */
	Intent targetIntent = new Intent();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Fullscreen flags are set right after super.onCreate, so the splash is shown without the
		// status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//选定目标Activity
		chooseTargetActivity();
		
		//处理动画
		animation = AnimationUtils.loadAnimation(this, R.anim.loading);
		// Overrides any duration declared in the loading animation resource, so the splash runs
		// 3000 ms.
		animation.setDuration(3000);
		animation.setAnimationListener(new FirstAnimationListener(this));
		//建立数据库
		CacheDbHelper.getInstance(this);
		
		//检测网络是否正常
		checkNetworkAndAnimate();

		//友盟相关SDK
		com.umeng.a.g.a(1000L);
		com.umeng.a.g.c(this);
		com.umeng.a.g.a(true);
		
		com.umeng.a.a_2.a(SystemUtils.getChannelId(this));//渠道回传
	}
	/**
	 * 创建桌面快捷方式
	 */
	public void createShortcut(){
		// Legacy launcher broadcast; "duplicate" set to false asks the launcher not to add a
		// second copy of the same shortcut.
		Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
	    intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));//快捷方式的标题
	    Parcelable icon = Intent.ShortcutIconResource.fromContext(
	            getApplicationContext(), R.drawable.icon);//快捷方式的图标
	    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON,icon);
	    intent.putExtra("duplicate", false);//快捷方式是否允许重复
	 
	    intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,  
                Intent.ShortcutIconResource.fromContext(FirstActivity.this,
                        R.drawable.icon));  
	    //点击快捷方式的操作
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        // The shortcut's intent mimics a launcher tap, MAIN plus LAUNCHER category, aimed at this
        // splash activity, so it passes through the same target selection.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        launchIntent.setClass(FirstActivity.this, FirstActivity.class);
        
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);
	     
	    sendBroadcast(intent);
	}
	
	/**
	 * 选定目标Activity
	 */
	public void chooseTargetActivity(){
		// Three cases: count 0 goes to GuideActivity and handles the shortcut; a later launch with
		// an empty session id goes to UserModeActivity; otherwise MainActivity. Example: a third
		// launch with a session reads 2, passes time=2 and stores 3.
		launchCount = getSettings().getLaunchCount();
		String sessionId = getSettings().getSessionId();
		getSettings().setDeviceId(SystemUtils.getDeviceId(this));
		
		//首次使用
		if (launchCount == 0) {
			//创建快捷方式
			if(!hasShortcut()){
				createShortcut();
			}
			// The toast appears on every first launch, including when hasShortcut found an
			// existing entry and no broadcast was sent.
			showLongToast(getString(R.string.lable_create_shortcut));
			
			targetIntent.setClass(this, GuideActivity.class);
			//非首次使用，查询是否处于登录状态
		} else {
			//非首次使用,从未登录过系统，直接弹用户类型选择界面
			if (sessionId.equals("")) {
				targetIntent.setClass(this, UserModeActivity.class);
				//非首次使用
			} else {
				targetIntent.putExtra("time", launchCount);
				targetIntent.setClass(this, MainActivity.class);
			}
		}
		// Incremented whichever branch ran, so first-use handling happens only while the stored
		// count is 0.
		launchCount++;
		getSettings().setLaunchCount(launchCount);
	}
	/**
	 * 检测网络是否可用，可用时做启动图动画，不可用时弹出提示框
	 */
	public void checkNetworkAndAnimate(){
		
		// With no network, the animation is not started here; the dialog's retry and exit
		// listeners are built with this activity.
		if(! SystemUtils.isNetworkAvailable(this)){
			DialogHelper.showTitledChoice(this, getString(R.string.lable_no_net_title), 
					getString(R.string.lable_no_net_msg),getString(R.string.lable_no_net_retry),getString(R.string.lable_no_net_exit), new FirstRetryListener(this), new FirstExitListener(this));
			
		}else{
			//播放动画
			splashImage.startAnimation(animation);
		}
	}
	/**
	 * 判断快捷方式是否已经创建
	 * @return 已创建时为true
	 */
	public boolean hasShortcut(){
		boolean isInstallShortcut=false;
		String authority = null;
		// Chooses the favorites provider authority by SDK level: launcher2 from FROYO on, the
		// older launcher authority before that.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.FROYO){
			authority="com.android.launcher2.settings";
		}else{
			authority="com.android.launcher.settings";
		}
		ContentResolver cr = getContentResolver();
		Uri CONTENT_URI = Uri.parse("content://" + authority + "/favorites?notify=true");
		Cursor c = cr.query(CONTENT_URI, new String[] { "title", "iconResource" }, "title=?",  
	            new String[] { getString(R.string.app_name)}, null);
		// Any favorites row whose title equals the app name counts as a shortcut; a null cursor,
		// as when no provider answers the authority, counts as none.
		if (c != null && c.getCount() > 0) {
			isInstallShortcut = true;
		}
		if (c != null) {
			c.close();
		}
		return isInstallShortcut;
		
	}
}
