// Stand-in for the allevia offer-wall SDK (ad SDK, not rebuilt): the device values its reports send.
package com.allevia.ad.publish.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

final class DeviceInfo {

	static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	static String getNetType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info == null ? "" : info.getTypeName();
	}

	static String getSimType(Context context) {
		return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
	}

	static String getOsType() {
		return Build.VERSION.RELEASE;
	}

	static String getWifiName(Context context) {
		WifiInfo info = wifi(context);
		return info == null ? "" : info.getSSID();
	}

	static String getWifiMac(Context context) {
		WifiInfo info = wifi(context);
		return info == null ? "" : info.getMacAddress();
	}

	private static WifiInfo wifi(Context context) {
		return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
				.getConnectionInfo();
	}
}
