package com.elnera.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnera.app.MyApplication;

/**
 * Settings of the user and the app, kept in one SharedPreferences file. Unset strings read "".
 * Names that stand for one value share its key: setUserId/getUserId/getSessionId are the uid,
 * setAccount the username, setBoolean putBoolean.
 */
public class AppPreferences {

	private static AppPreferences instance;

	private final Context context;

	private SharedPreferences prefs;

	private AppPreferences(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the application context, so an activity without its base context yet (or null) will
	 * do. A new application (another process start) gets a new instance.
	 */
	public static synchronized AppPreferences getInstance(Context context) {
		Context app = MyApplication.getInstance();
		if (app == null) {
			app = context.getApplicationContext();
		}
		if (instance == null || instance.context != app) {
			instance = new AppPreferences(app);
		}
		return instance;
	}

	private SharedPreferences prefs() {
		if (prefs == null) {
			prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		}
		return prefs;
	}

	public String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public void putString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public void setBoolean(String key, boolean value) {
		putBoolean(key, value);
	}

	public long getLong(String key, long defValue) {
		return prefs().getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		prefs().edit().putLong(key, value).commit();
	}

	public String getUid() {
		return getString("uid", "");
	}

	public void setUid(String uid) {
		putString("uid", uid);
	}

	public String getUserId() {
		return getUid();
	}

	public void setUserId(String uid) {
		setUid(uid);
	}

	/**
	 * There is no session of its own: a stored uid means a user has been here.
	 */
	public String getSessionId() {
		return getUid();
	}

	public String getDeviceId() {
		return getString("deviceId", "");
	}

	public void setDeviceId(String deviceId) {
		putString("deviceId", deviceId);
	}

	public String getUsername() {
		return getString("username", "");
	}

	public void setUsername(String username) {
		putString("username", username);
	}

	public void setAccount(String account) {
		setUsername(account);
	}

	public String getExchange() {
		return getString("exchange", "");
	}

	public void setExchange(String exchange) {
		putString("exchange", exchange);
	}

	public String getTotal() {
		return getString("total", "");
	}

	public void setTotal(String total) {
		putString("total", total);
	}

	public String getIp() {
		return getString("ip", "");
	}

	public void setIp(String ip) {
		putString("ip", ip);
	}

	public String getMobile() {
		return getString("mobile", "");
	}

	public void setMobile(String mobile) {
		putString("mobile", mobile);
	}

	public String getQq() {
		return getString("qq", "");
	}

	public void setQq(String qq) {
		putString("qq", qq);
	}

	public String getAlipay() {
		return getString("alipay", "");
	}

	public void setAlipay(String alipay) {
		putString("alipay", alipay);
	}

	public String getWechat() {
		return getString("wechat", "");
	}

	public void setWechat(String wechat) {
		putString("wechat", wechat);
	}

	public int getLaunchCount() {
		return prefs().getInt("launchCount", 0);
	}

	public void setLaunchCount(int count) {
		prefs().edit().putInt("launchCount", count).commit();
	}
}
