package com.elnera.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.elnera.util.AesEncryptor;
import com.elnera.util.ImageLoaderHelper;
import com.elnera.util.LogUtil;
import com.elnera.util.SystemUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.xutils.x;

/**
 * Application subclass that keeps a static handle to itself, a static list of open activities, and
 * a once-per-day broadcast check.
 */
public class MyApplication extends Application {
	
	private static MyApplication instance;
	
	private Date lastCheckDate = null;
	
	/**
	 * The current time is stored after every call, so the first call only records it and returns
	 * false.
	 */
	public boolean checkNewDay(){
		boolean changed = false;
		if(lastCheckDate!=null){
			int days = daysBetween(lastCheckDate, new Date());
			if (days>0) {
				changed = true;
				sendBroadcast(new Intent("com.elnera.score"));
				Intent intent = new Intent();
				intent.setAction("com.elnera.applist");
				sendBroadcast(intent);
			}
		}
		
		// This runs whether or not a broadcast went out, so the next call compares against this
		// moment.
		lastCheckDate = new Date();
		return changed;
	}
	
	/**
	 * Compares DAY_OF_YEAR in the default calendar, so the time of day plays no part. For example,
	 * day 40 and day 42 give 2; a later year counts 366 days a year, so only the sign is exact there.
	 */
	public int daysBetween( Date date1,Date date2){ 
		Calendar cal = Calendar.getInstance(); 
		cal.setTime(date1); 
		int day1 = cal.get(Calendar.YEAR) * 366 + cal.get(Calendar.DAY_OF_YEAR); 
		cal.setTime(date2); 
		int day2 = cal.get(Calendar.YEAR) * 366 + cal.get(Calendar.DAY_OF_YEAR); 
		return day2-day1; 
	} 
	
	public static MyApplication getInstance() {
		return instance;
	}

	public boolean notifyEnabled = false;
	public boolean exiting = false;
	/** Set when a member account exists on this device but the try-it mode was chosen. */
	public boolean isLogout = false;
	public String versionName;

	public int sessionCount = 1;

	/**
	 * This list is created in onCreate, so add, remove and exit work only after the application
	 * has been created.
	 */
	private static LinkedList<Activity> activities;

	public void exitApp() {
		for (Activity activity : activities) {
			if (activity != null)
				activity.finish();
		}
		activities.clear();
		// Activities are finished and the list is cleared before the process is killed.
		Process.killProcess(Process.myPid());
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	@Override
	public void onCreate() {
		// The instance is set before super.onCreate, so getInstance already works during startup.
		instance = this;
		super.onCreate();
		activities = new LinkedList<Activity>();
		versionName = SystemUtils.getVersionName(instance);
		// xUtils must be initialised before its debug flag is set.
		x.Ext.init(this);
		x.Ext.setDebug(LogUtil.enabled);
		
		String test = AesEncryptor.getInstance().encrypt("uid_1080060_156416546156");
		System.out.println("Encoded: "+test);
		Log.e("devtag", "Encoded: "+test);
	}

	@Override
	public void onTerminate() {
		ImageLoaderHelper.stopLoading(instance);
		super.onTerminate();
	}
}
