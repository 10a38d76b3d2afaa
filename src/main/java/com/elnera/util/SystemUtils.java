/*
 * Static helpers that share no state: number and date formats, input checks, QR bitmaps, the
 * clipboard, intents, and reads of device, network and package facts. Each method stands alone.
 * Package lookups turn NameNotFoundException into "" or false rather than throwing.
 */
package com.elnera.util;

import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.elnera.ui.WebActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers: formats, checks and facts about the device and this app. Device facts are ""
 * when unknown.
 */
public class SystemUtils {

	/**
	 * Opens a server page in WebActivity.
	 */
	public static void openWebPage(Context context, String title, String url) {
		// The extras go under "title" and "url"; TabsTest reads the page address back from the
		// started intent's "url" extra.
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	/**
	 * Points in units of 万 (10000) with two decimals, plain, e.g. "123456" gives "12.35".
	 */
	public static String formatWanPlain(String points) {
		// The whole string is parsed as a double, so "123456" and "123456.0" both work. Locale.US
		// keeps the decimal point a dot whatever the device language.
		return String.format(Locale.US, "%.2f", Double.parseDouble(points) / 10000);
	}

	public static String formatWan(String points) {
		// For example, "6000000" gives "600.00万".
		return formatWanPlain(points) + "万";
	}

	/**
	 * Points as yuan with two decimals: 100000 points are 1 yuan.
	 */
	public static String formatYuan(String points) {
		// For example, "500000" gives "5.00".
		return String.format(Locale.US, "%.2f", Double.parseDouble(points) / 100000);
	}

	public static String formatDate(Date date) {
		// A new SimpleDateFormat is made on each call because instances are not thread-safe. Month
		// and day always have two digits.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
	}

	/**
	 * The day after today, moved past Saturday and Sunday.
	 */
	public static String getNextWorkingDay() {
		// Starts from now and always moves at least one day. On a Friday the loop passes Saturday
		// and Sunday and stops on Monday; on a Saturday it passes Sunday.
		Calendar cal = Calendar.getInstance();
		do {
			cal.add(Calendar.DAY_OF_MONTH, 1);
		} while (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
				|| cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
		return formatDate(cal.getTime());
	}

	/**
	 * False for an id made of one repeated character or of rising characters (000000,
	 * 123456), as fake and emulator ids are.
	 */
	public static boolean isNotRepeatedSequence(String id) {
		// Both flags start true and can only be cleared. An id of length 0 or 1 therefore counts
		// as both and gives false.
		boolean repeated = true;
		boolean rising = true;
		for (int i = 1; i < id.length(); i++) {
			repeated &= id.charAt(i) == id.charAt(0);
			// Characters are compared with their predecessor plus one, so "123456" and "abcdef"
			// count as rising, while "987654" does not.
			rising &= id.charAt(i) == id.charAt(i - 1) + 1;
		}
		return !repeated && !rising;
	}

	/**
	 * Dotted numbers to one number, 256 a step: "1.2.3.4" gives 16909060. Empty parts count 0.
	 */
	public static long versionToLong(String version) {
		long value = 0;
		for (String part : version.split("\\.")) {
			value = value * 256 + (part.trim().length() == 0 ? 0 : Long.parseLong(part.trim()));
		}
		return value;
	}

	/**
	 * The invite code: the uid in hex.
	 */
	public static String getHexUserId(Context context) {
		String uid = AppPreferences.getInstance(context).getUid();
		// With no signed-in user this returns "" before any parsing is tried.
		if (uid.equals("")) {
			return "";
		}
		// For example, uid "10001" gives "2711", the invite code TabsTest expects on the profile
		// tab.
		return Long.toHexString(Long.parseLong(uid));
	}

	/**
	 * The key of this build in the server's controlId object: channel and version.
	 */
	public static String getControlId(Context context) {
		// For example, an empty channel and version 2.6 give "_2.6", the key TabsTest adds to
		// controlId.
		return getChannelId(context) + "_" + getVersionName(context);
	}

	/**
	 * True when the id is set, that is when a user is signed in.
	 */
	public static boolean isSignedIn(String userId) {
		return userId != null && !userId.equals("");
	}

	public static Bitmap createQrCode(String text, int width, int height) {
		try {
			// QRCodeWriter may return a matrix larger than requested, so the loops use the
			// matrix's own size.
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
			int w = matrix.getWidth();
			int h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					// Pixels are stored row by row: pixel (x, y) is at y*w+x. Set modules become
					// opaque black and the rest opaque white.
					pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		} catch (WriterException e) {
			e.printStackTrace();
			// Callers get null when the text cannot be encoded and must check for it.
			return null;
		}
	}

	public static boolean isValidMobile(String mobile) {
		// String.matches must match the whole string: exactly eleven digits, a leading 1 and a
		// second digit from 3 to 9, such as "13800000000". Spaces or a country prefix fail.
		return mobile.matches("1[3-9]\\d{9}");
	}

	public static boolean isValidEmail(String email) {
		return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	public static boolean isValidQq(String qq) {
		// Five to twelve digits with no leading zero: "10001" passes and "01234" fails.
		return qq.matches("[1-9]\\d{4,11}");
	}

	public static void copyText(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The label "text" only describes the clip; the clipboard holds the plain text itself.
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * The IMEI where the system gives it, else ANDROID_ID.
	 */
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			// Telephony reads can throw, for example SecurityException without the phone-state
			// permission. The error is only logged, and the fallback below is used.
			id = telephony(context).getDeviceId();
		} catch (Exception e) {
			LogUtil.debug("getDeviceId: " + e);
		}
		if (id == null || id.equals("")) {
			// ANDROID_ID is also used when the IMEI comes back null or empty, not only after an
			// exception. AppTestCase sets ANDROID_ID to fix the device id in tests.
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}

	/**
	 * The channel in the manifest meta-data UMENG_CHANNEL.
	 */
	public static String getChannelId(Context context) {
		try {
			// metaData is null when the manifest declares none. The value goes through toString
			// because a purely numeric meta-data value is stored as a number, not a String.
			Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object channel = meta == null ? null : meta.get("UMENG_CHANNEL");
			return channel == null ? "" : channel.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * The registered member account of this device, "" for none.
	 */
	public static String getMember(Context context) {
		return AppPreferences.getInstance(context).getUsername();
	}

	public static String getMemberId(Context context) {
		// Returns the same value as getMember: the member id is the stored username.
		return getMember(context);
	}

	public static String getMacAddress(Context context) {
		// Any missing piece (the service, its connection info or the address) yields "" instead of
		// null.
		WifiManager wifi = (WifiManager) context.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
	}

	public static String getPhoneNumber(Context context) {
		try {
			// Unlike getProviderName and getSimType, this read catches any exception and returns
			// "".
			String number = telephony(context).getLine1Number();
			return number == null ? "" : number;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getProviderName(Context context) {
		String name = telephony(context).getSimOperatorName();
		return name == null ? "" : name;
	}

	public static String getSimType(Context context) {
		String operator = telephony(context).getSimOperator();
		return operator == null ? "" : operator;
	}

	public static String getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		// getTypeName gives names such as "WIFI" or "MOBILE"; with no active network the result is
		// "".
		return info == null ? "" : info.getTypeName();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		// A network that is active but still connecting counts as unavailable.
		return info != null && info.isConnected();
	}

	public static boolean isSimReady(Context context) {
		// Only SIM_STATE_READY counts; an absent, locked or unknown SIM gives false.
		return telephony(context).getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * The installed apps that are not part of the system, package names joined by ",".
	 */
	public static String getAppInfo(Context context) {
		StringBuilder sb = new StringBuilder();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			// FLAG_SYSTEM excludes preinstalled system apps. A comma is written only once the
			// builder holds a name, so the result is "a,b" with no leading comma, and "" when no
			// app qualifies.
			if (info.applicationInfo != null
					&& (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				sb.append(sb.length() == 0 ? "" : ",").append(info.packageName);
			}
		}
		return sb.toString();
	}

	public static boolean hasUsageStatsPermission(Context context) {
		AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		// checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts, so
		// MODE_DEFAULT also gives false.
		return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
				context.getApplicationInfo().uid, context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
	}

	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// NEW_TASK lets a context that is not an Activity start the installer, as when
		// UpdateDownloader calls this from its download callback.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			// Only whether the lookup succeeds matters; the returned info is discarded.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns null when no network is active; both callers check for that.
		return cm.getActiveNetworkInfo();
	}
}
