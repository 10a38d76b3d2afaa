/*
 * Builds and sends the app's HTTP calls to its backend. Address builders gather the stored user id
 * and device id, the current time in milliseconds and, for some endpoints, version, model and
 * channel values into a map. Many also add an MD5 "sign" over a fixed concatenation of those
 * values, then turn the map into a GET address through buildQueryUrl for the caller to load.
 * Request methods fill the same kind of map and pass it to postForm, which sends it asynchronously
 * with the xUtils http client and reports back through the caller's callback; multipart uploads go
 * through postParams instead. fetchText is the one blocking call and returns the body as text. No
 * state is kept between calls; each call rereads preferences, device values and the clock.
 */
package com.elnera.util;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.elnera.app.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ProxySelector;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.util.EntityUtils;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 * 使用x工具进行http请求
 */
public class EngineApi {
	
	
	/**
	 * 查询本机IP信息
	 */
     public static void fetchIpInfo(Callback.CommonCallback<String> callback){
		// The request carries no user data and no parameters of the app's own, and the reply
		// reaches the callback as a raw string that the caller must parse.
		RequestParams params = new RequestParams("http://pv.sohu.com/cityjson?ie=utf-8");
		// The connect timeout is 5 * 1000 ms, which is 5 seconds. If no connection is made in that
		// time, the failure is reported through the callback instead of a result.
		params.setConnectTimeout(5 * 1000);
		
		// Returns at once. xUtils runs the GET on its own worker and hands the outcome to the
		// callback, so nothing after this line can use the reply.
		x.http().get(params,callback);
	}

	
	
	/**
	 * 拼接关于我们页面地址
	 */
	 public static String buildAboutUrl(Context context){
		 //拼接请求参数
		 String uid = AppPreferences.getInstance(context).getUid();
		 // uid and deviceId are read from AppPreferences on every call, so an address built after
		 // a login or logout already carries the new values.
		 String deviceId = AppPreferences.getInstance(context).getDeviceId();
		 // tstamp is System.currentTimeMillis() written as a decimal string, 13 digits for current
		 // clocks. Two addresses built a moment apart therefore differ even when every other value
		 // is the same.
		 String tstamp = String.valueOf(System.currentTimeMillis());
		 Map<String, String> params = new HashMap<String, String>();
		 params.put("uid", uid);
		 params.put("deviceId", deviceId);
		 // platType is the literal "1" in every method of this class that sends it, whether it
		 // goes into a query or a form body.
		 params.put("platType", "1");
		 params.put("tstamp", tstamp);
		 // This base already ends with "?", so buildQueryUrl adds no second one and puts the pairs
		 // straight after it, e.g. ...aboutus.action?uid=7&deviceId=abc&platType=1&tstamp=...,
		 // with the pairs in HashMap order.
		 return buildQueryUrl("http://api.service.example/aboutus.action?",params);
	 }
	 
	 /**
	  * Sends only uid and tstamp, with no deviceId and no sign. The base has no "?", so
	  * buildQueryUrl supplies it before the first pair.
	  */
	 public static String buildAuthUrl(Context context){
		 String uid = AppPreferences.getInstance(context).getUid();
		 String tstamp = String.valueOf(System.currentTimeMillis());
		 Map<String, String> params = new HashMap<String, String>();
		 params.put("uid", uid);
		 params.put("tstamp", tstamp);
		 return buildQueryUrl("http://api.service.example/auth5steps.action",params);
	 }
	
	 /**
	  * Sends the full device profile without a sign: both ids, the app version name, Build.MODEL,
	  * the Android release, the channel name, the fixed os value "android" and tstamp.
	  */
	 public static String buildBoardUrl(Context context){
		 String uid = AppPreferences.getInstance(context).getUid();//用户id
		 String deviceId=AppPreferences.getInstance(context).getDeviceId();
		 String version=SystemUtils.getVersionName(context);//版本名
		 // Model and release strings can contain spaces or symbols. buildQueryUrl URL-encodes
		 // every value, so a model written "Pixel 7" reaches the query as Pixel%207.
		 String deviceType = Build.MODEL; //设备型号
		 String osVersion=Build.VERSION.RELEASE;//安卓系统
		 String clientId = ChannelUtil.getChannelName(context);
		 String tstamp = String.valueOf(System.currentTimeMillis());
		 Map<String, String> params = new HashMap<String, String>();
		 params.put("uid", uid);
		 params.put("deviceId", deviceId);
		 params.put("version", version);
		 params.put("platType", "1");
		 params.put("deviceType", deviceType);
		 params.put("os", "android");
		 params.put("osVersion", osVersion);
		 params.put("clientId", clientId);
		 params.put("tstamp",tstamp );
		 return buildQueryUrl("http://api.service.example/boardmsg.action",params);
	 }
	 
	 /**
	  * Signed list address. The same tstamp string goes into the digest and into the query, which
	  * is why it is captured once in a local before both uses.
	  */
	 public static  String  buildExchangeListUrl(Context context){
		 String uid=AppPreferences.getInstance(context).getUid();
		 String deviceId=AppPreferences.getInstance(context).getDeviceId();
		 String tstamp= String.valueOf(System.currentTimeMillis());
		 // The digest input is uid, deviceId, tstamp and Md5Util.algorithm joined with no
		 // separator. For example, uid "7", deviceId "ab" and tstamp "123" give "7ab123" followed
		 // by the algorithm value. Changing any sent value changes the sign.
		 String sign=Md5Util.md5(uid+deviceId+tstamp+Md5Util.algorithm );//MD5参数为：uid+deviceId+tstamp+algorithm
		 Map<String, String> params=new HashMap<String, String>();
		 params.put("uid", uid);
		 params.put("deviceId", deviceId);
		 params.put("tstamp", tstamp);
		 params.put("sign", sign);
		 return buildQueryUrl("http://api.service.example/exchangelist.action" ,params);
	 }
	 
	 /**
	  * Signed intro page address. It sends version and platType as well as the ids and the
	  * timestamp.
	  */
	 public static String buildExIntroUrl(Context context){
		 String uid=AppPreferences.getInstance(context).getUid();
		 String deviceId=AppPreferences.getInstance(context).getDeviceId();
		 String version =SystemUtils.getVersionName(context);
		 String tstamp= String.valueOf(System.currentTimeMillis());
		 // The digest input here stops at tstamp with nothing appended. It covers uid, deviceId,
		 // the platType "1", version and tstamp, in that order.
		 String sign=Md5Util.md5(uid+deviceId+"1"+version+tstamp);
		 Map<String, String> params=new HashMap<String, String>();
		 params.put("uid", uid);
		 params.put("deviceId", deviceId);
		 params.put("platType", "1");
		 params.put("version", version);
		 params.put("tstamp", tstamp);
		 params.put("sign", sign);
		 return buildQueryUrl("http://api.service.example/exintro.action" ,params );
	 } 
     
	 /**
	  * Uses the same four parameters and the same sign recipe as buildExchangeListUrl; only the
	  * endpoint differs.
	  */
	 public static String buildFinishListUrl(Context context){
		 String uid=AppPreferences.getInstance(context).getUid();
		 String deviceId=AppPreferences.getInstance(context).getDeviceId();
		 String tstamp=String.valueOf(System.currentTimeMillis());
		 String sign=Md5Util.md5(uid+deviceId+tstamp+Md5Util.algorithm);
		 Map<String, String> params=new HashMap<String, String>();
		 params.put("uid", uid);
		 params.put("deviceId", deviceId);
		 params.put("tstamp", tstamp);
		 params.put("sign", sign);
		 return buildQueryUrl("http://api.service.example/finishlist.action",params);
	 }
	 
	 /**
	  * Sends no uid. deviceId comes from SystemUtils.getDeviceId rather than from the stored
	  * preference, so this works before any user id has been saved.
	  */
	 public static String buildForgetAccountUrl(Context context){
		 String deviceId=SystemUtils.getDeviceId(context);
		 String tstamp= String.valueOf(System.currentTimeMillis());
		 Map<String, String> params=new HashMap<String, String>();
		 params.put("deviceId", deviceId);
		 params.put("platType", "1");
		 params.put("tstamp", tstamp);
		 return buildQueryUrl("http://api.service.example/forgetAccount.action",params);
	 }
	 
	 /**
	  * Same three parameters and device id source as buildForgetAccountUrl, sent to the password
	  * page.
	  */
	 public static String buildForgetPassUrl(Context context){
		 String deviceId=SystemUtils.getDeviceId(context);
		 String tstamp= String.valueOf(System.currentTimeMillis());
		 Map<String, String>  params=new HashMap<String, String>();
		 params.put("deviceId", deviceId);
		 params.put("platType", "1");
		 params.put("tstamp", tstamp);
		 return buildQueryUrl("http://api.service.example/forgetPass.action",params);
	 }
	 
	 /**
	  * Signed with uid+deviceId+tstamp+Md5Util.algorithm, the same recipe as the exchange and
	  * finish list addresses.
	  */
	 public static String buildGatherUrl(Context context){
		 String uid=AppPreferences.getInstance(context).getUid();
		 String deviceId=AppPreferences.getInstance(context).getDeviceId();
		 String tstamp=String.valueOf(System.currentTimeMillis());
		 String sign=Md5Util.md5(uid+deviceId+tstamp+Md5Util.algorithm);
		 Map<String,String> params=new HashMap<String, String>();
		 params.put("uid", uid);
		 params.put("deviceId", deviceId);
		 params.put("tstamp", tstamp);
		 params.put("sign", sign);
		 return buildQueryUrl("http://api.service.example/gather.action", params);
	 }
	 
	 /**
	  * Same parameters and sign recipe as buildGatherUrl. Each builder has its own copy of the
	  * common code, so a change to the shared parameters has to be made in every copy.
	  */
	 public static String buildGoAheadUrl(Context context){
		 String uid=AppPreferences.getInstance(context).getUid();
		 String deviceId=AppPreferences.getInstance(context).getDeviceId();
		 String tstamp=String.valueOf(System.currentTimeMillis());
		 String sign=Md5Util.md5(uid+deviceId+tstamp+Md5Util.algorithm);
		 Map<String,String> params=new HashMap<String, String>();
		 params.put("uid", uid);
		 params.put("deviceId", deviceId);
		 params.put("tstamp", tstamp);
		 params.put("sign", sign);
		 return buildQueryUrl("http://api.service.example/goahead.action", params);
	 }
	 
	 /**
	  * Same four unsigned parameters as buildAboutUrl. This base also ends with "?".
	  */
	 public static String  buildHelpUrl(Context context){
		 //拼接请求参数
		 String uid = AppPreferences.getInstance(context).getUid();
		 String deviceId = AppPreferences.getInstance(context).getDeviceId();
		 String tstamp = String.valueOf(System.currentTimeMillis());
		 Map<String, String> params = new HashMap<String, String>();
		 params.put("uid", uid);
		 params.put("deviceId", deviceId);
		 params.put("platType", "1");
		 params.put("tstamp", tstamp);
		 return buildQueryUrl("http://api.service.example/help2.action?",params);
	 }


	 /**
	  * Invite page address, signed with the uid+deviceId+tstamp+algorithm recipe.
	  */
	 public static String buildInviteUrl(Context context){
		 String uid=AppPreferences.getInstance(context).getUid();
		 String deviceId=AppPreferences.getInstance(context).getDeviceId();
         String tstamp=String.valueOf(System.currentTimeMillis());
		 String sign=Md5Util.md5(uid+deviceId+tstamp+Md5Util.algorithm);
         Map<String,String> params=new HashMap<String,String>();
         params.put("uid", uid);
         params.put("deviceId", deviceId);
         params.put("tstamp", tstamp);
         params.put("sign", sign);
         return buildQueryUrl("http://api.service.example/invite.action", params);
	 }
	 
	 /**
	  * Sends the same nine unsigned parameters as buildBoardUrl to the member level page.
	  */
	 public static String buildMemberLevelUrl(Context context){
		 String uid=AppPreferences.getInstance(context).getUid();
		 String deviceId=AppPreferences.getInstance(context).getDeviceId();
		 String version=SystemUtils.getVersionName(context);
		 String deviceType = Build.MODEL;
		 String osVersion=Build.VERSION.RELEASE;
		 String clientId = ChannelUtil.getChannelName(context);
		 String tstamp = String.valueOf(System.currentTimeMillis());
		 Map<String, String> params=new HashMap<String, String>();
		 params.put("uid", uid);
		 params.put("deviceId", deviceId);
		 params.put("version", version);
		 params.put("platType","1");
		 params.put("deviceType", deviceType);
		 params.put("os", "android");
		 params.put("osVersion", osVersion);
		 params.put("clientId", clientId);
		 params.put("tstamp", tstamp);
		 return buildQueryUrl("http://api.service.example/memberlvl.action", params);
	 }
	 
	 /**
	  * Same unsigned device profile as buildBoardUrl, sent to the user's feedback page.
	  */
	 public static String buildMyFeedbackUrl(Context context){
		 String uid=AppPreferences.getInstance(context).getUid();
		 String deviceId=AppPreferences.getInstance(context).getDeviceId();
		 String version=SystemUtils.getVersionName(context);
		 String deviceType = Build.MODEL;
		 String osVersion=Build.VERSION.RELEASE;
		 String clientId = ChannelUtil.getChannelName(context);
		 String tstamp = String.valueOf(System.currentTimeMillis());
		 Map<String, String> params=new HashMap<String, String>();
		 params.put("uid", uid);
		 params.put("deviceId", deviceId);
		 params.put("version", version);
		 params.put("platType", "1");
		 params.put("deviceType", deviceType);
		 params.put("os", "android");
		 params.put("osVersion", osVersion);
		 params.put("clientId", clientId);
		 params.put("tstamp", tstamp);
		 return buildQueryUrl("http://api.service.example/myfeedback.action", params);
	 }
	 
	 /**
	  * Like buildAuthUrl, it sends only uid and tstamp.
	  */
	 public static String buildPopUrl(Context context){
		 String uid=AppPreferences.getInstance(context).getUid();
		 String tstamp=String.valueOf(System.currentTimeMillis());
		 Map<String,String> params=new HashMap<String, String>();
		 params.put("uid", uid);
		 params.put("tstamp", tstamp);
		 return buildQueryUrl("http://api.service.example/pop.action", params);
	 }
	 
	 /**
	  * deviceId comes from SystemUtils.getDeviceId here, not from preferences, and that value is
	  * what both the query and the digest carry. The sign covers uid, that deviceId, the platType
	  * "1", tstamp and Md5Util.algorithm.
	  */
	 public static String buildRedBagIndexUrl(Context context){
		 String uid=AppPreferences.getInstance(context).getUid();
		 String deviceId=SystemUtils.getDeviceId(context);
		 String tstamp=String.valueOf(System.currentTimeMillis());
         String sign=Md5Util.md5(uid+deviceId+"1"+tstamp+Md5Util.algorithm);
         Map<String,String> params=new  HashMap<String, String>();
         params.put("uid", uid);
         params.put("deviceId", deviceId);
         params.put("platType", "1");
         params.put("tstamp", tstamp);
         params.put("sign", sign);
          return buildQueryUrl("http://api.service.example/redbagindex.action", params);
	 }

	 /**
	  * Unsigned list address that also takes its deviceId from SystemUtils.getDeviceId.
	  */
	 public static String buildRedBagListUrl(Context context){
		 String uid=AppPreferences.getInstance(context).getUid();
		 String deviceId=SystemUtils.getDeviceId(context);
		 String tstamp=String.valueOf(System.currentTimeMillis());
		 Map<String, String> params=new HashMap<>();
		 params.put("uid", uid);
		 params.put("deviceId", deviceId);
		 params.put("platType", "1");
		 params.put("tstamp", tstamp);
		 // rsort is sent with an empty value, so the query holds "rsort=" with nothing after the
		 // equals sign.
		 params.put("rsort", "");
		 return buildQueryUrl("http://api.service.example/redbaglist.action", params);
	 }
	 
	 /**
	  * Same unsigned device profile as buildBoardUrl, sent to the score page.
	  */
	 public static String buildScorePageUrl(Context context){
		 String uid=AppPreferences.getInstance(context).getUid();
		 String deviceId=AppPreferences.getInstance(context).getDeviceId();
		 String version=SystemUtils.getVersionName(context);
		 String deviceType= Build.MODEL;
		 String osVersion=Build.VERSION.RELEASE;
		 String clientId=ChannelUtil.getChannelName(context);
		 String tstamp=String.valueOf(System.currentTimeMillis());
		 Map<String,String> params=new HashMap<String, String>();
		 params.put("uid", uid);
		 params.put("deviceId", deviceId);
		 params.put("version", version);
		 params.put("platType", "1");
		 params.put("deviceType", deviceType);
		 params.put("os", "android");
		 params.put("osVersion", osVersion);
		 params.put("clientId", clientId);
		 params.put("tstamp", tstamp);
		 return buildQueryUrl("http://api.service.example/scorepage.action", params);
	 }
	 
	 /*
	  * 拼接请求地址，参数值按 URL 编码
	  */
	 public static String buildQueryUrl(String url, Map<String, String> params){
		 // The base address is copied as given. Only the parameter values are encoded later; keys
		 // are appended exactly as they appear in the map.
		 StringBuilder queryUrl = new StringBuilder(url);
		 // Adds "?" only when the base has none anywhere. A base that already contains "?" gets
		 // the pairs appended directly after its existing text.
		 if(!url.contains("?")){
			 queryUrl.append("?");
		 }
		 // Pairs follow HashMap iteration order, which is not the order of the put calls. The same
		 // keys can therefore appear in a different order from one map to another.
		 for (String key : params.keySet()) {
			 // String.valueOf turns a null value into the text "null", which is then sent.
			 // Uri.encode escapes everything except letters, digits and _-!.~'()*, so "a b&c"
			 // becomes a%20b%26c. Every pair, including the last, is followed by "&".
			 queryUrl.append(key + "=" + Uri.encode(String.valueOf(params.get(key))) + "&");
		 }
		 queryUrl.deleteCharAt(queryUrl.length()-1);
		 return queryUrl.toString();
	 }
	 
	
	 /**
	  * Task detail address with caller-supplied cid and tid. Both are encoded like the other
	  * values, and a null one is sent as "null".
	  */
	 public static  String buildTaskDetailUrl(Context context,String cid,String tid){
		  String uid=AppPreferences.getInstance(context).getUid() ;
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  Map<String,String> params=new HashMap<String,String>();
		  params.put("uid", uid);
		  params.put("tstamp", tstamp);
		  params.put("cid", cid);
		  params.put("tid", tid);
		  return buildQueryUrl("http://api.service.example/taskDetail.action", params);
	  }
	 /**
	  * Signed task info address. tid sits between deviceId and tstamp in the digest input; version
	  * is sent but is not part of the digest.
	  */
	 public static String buildTaskInfoUrl(Context context,String tid){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String version=SystemUtils.getVersionName(context);
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  String sign =Md5Util.md5(uid+deviceId+tid+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String,String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("tid", tid);
		  params.put("version", version);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);	  
		  return buildQueryUrl("http://api.service.example/tastinfo.action", params);		  
	  }
	  
	  /**
	   * The three one* address builders share one recipe: sign =
	   * MD5(uid+deviceId+"1"+version+tstamp+algorithm) with the same six parameters. Only the
	   * endpoint differs.
	   */
	  public static String buildOneIndexUrl(Context context){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String version=SystemUtils.getVersionName(context);
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  String sign=Md5Util.md5(uid+deviceId+"1"+version+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("version", version);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  return buildQueryUrl("http://api.service.example/oneindex.action", params);
	  }
	  
	  /**
	   * Same recipe and parameters as buildOneIndexUrl, sent to the car order page.
	   */
	  public static String buildOneCarOrderUrl(Context context){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String version =SystemUtils.getVersionName(context);
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  String sign=Md5Util.md5(uid+deviceId+"1"+version+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("version", version);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  return buildQueryUrl("http://api.service.example/onecarorder.action", params);
	  }
	  
	  /**
	   * Same recipe and parameters as buildOneIndexUrl, sent to the "my" page.
	   */
	  public static String buildOneMyUrl(Context context){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String version =SystemUtils.getVersionName(context);
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  String sign=Md5Util.md5(uid+deviceId+"1"+version+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("version", version);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  return buildQueryUrl("http://api.service.example/onemy.action", params);
	  }
	  
	  /**
	   * Sends version and platType but signs only uid+deviceId+tstamp+algorithm, so neither of
	   * those two values affects the digest.
	   */
	  public static String buildXtdPageUrl(Context context){
		 String uid=AppPreferences.getInstance(context).getUid();
		 String deviceId=AppPreferences.getInstance(context).getDeviceId();
		 String version=SystemUtils.getVersionName(context);
		 String tstamp=String.valueOf(System.currentTimeMillis()) ;
		 String sign=Md5Util.md5(uid+deviceId+tstamp+Md5Util.algorithm);
		 Map<String,String> params=new HashMap<String, String>();
		 params.put("uid", uid);
		 params.put("deviceId", deviceId);
		 params.put("platType", "1");
		 params.put("version", version);
		 params.put("tstamp", tstamp);
		 params.put("sign", sign);
		 return buildQueryUrl("http://api.service.example/xtdpage.action", params);
	  }
	  
	  /**
	   * Blocking GET that returns the whole body as one string. Android throws
	   * NetworkOnMainThreadException for network I/O on the main thread, so this must be called
	   * from a worker thread.
	   */
	  public static String fetchText(String url){
		  DefaultHttpClient client = new DefaultHttpClient();
		  // Routes through ProxySelector.getDefault(), so a proxy configured on the device is
		  // applied to this request.
		  client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		  // The empty string is the result for a non-200 status, for a 200 with no entity, and for
		  // an exception thrown before any line is read.
		  String result = "";
		  HttpGet request = new HttpGet(url);
		  // This request sends the fixed user-agent "ssh v2.6", while postForm and postParams
		  // build theirs from the running app's versionName.
		  request.addHeader("user-agent", "ssh v2.6");
		  try {
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			// Only status 200 is read as success. Any other code, including other 2xx codes such
			// as 204, goes to the failure log, and the result stays empty.
			if(response.getStatusLine().getStatusCode() == 200){
				if(entity !=  null){
					// InputStreamReader without a charset uses the platform default, which on
					// Android is UTF-8.
					BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent()));
					String line;
					result = "";
					while ((line = reader.readLine()) != null) {
						// readLine strips line breaks and they are not put back, so a body "a\nb"
						// comes back as "ab".
						result += line;
					}
				}
				// Logs the whole body at error level under the tag netlog, even on success.
				Log.e("netlog", result);
			}else{
				// Reads the error body with EntityUtils.toString. If that read throws IOException,
				// the catch below handles it and the empty result is returned.
				Log.e("netlog", "网络请求失败 ，code=" + response.getStatusLine().getStatusCode()
						+ ",Entity=" + EntityUtils.toString(response.getEntity()));
			}
		  } catch (ClientProtocolException e) {
			e.printStackTrace();
		  } catch (IOException e) {
			// Exceptions are printed, not rethrown. If reading fails after some lines, the text
			// read so far is what the method returns.
			e.printStackTrace();
		  }
		return result;
		}
	  
	  /**
	   *   Post 常用，参数放在表单正文里
	   */
	  public static void postForm(String url,Map<String,String> params,Callback.CommonCallback<String> callback){
		  // Every map entry becomes a form field of the POST body. The url is used as given, so a
		  // trailing "?" passed by a caller stays in the address with nothing after it.
		  RequestParams request= new RequestParams(url);
		  // The user-agent is "ssh v" plus MyApplication's versionName, so the application
		  // instance must exist before any post is made.
		  request.setHeader("user-agent", "ssh v" + MyApplication.getInstance().versionName);
		  for(String key : params.keySet()){
			 // Body fields follow the map's HashMap iteration order, not the order the caller put
			 // them in.
			 request.addBodyParameter(key, params.get(key));
		  }
		  // Asynchronous: control returns at once, and xUtils later passes the response body as a
		  // String, or the error, to the callback.
		  x.http().post(request, callback);
	  }
	  
	  /**
	   * Post方法提交 自定义RequestParams
	   */
	  public static void postParams(RequestParams request,Callback.CommonCallback<String> callback){
		  // Sets the user-agent on the caller's RequestParams, replacing any earlier value under
		  // that header name. The request is then posted as prepared, multipart or not.
		  request.setHeader("user-agent", "ssh v" + MyApplication.getInstance().versionName);
		  x.http().post(request,callback);
	  }
	  
	  /**
	   * Ad list request signed over uid, deviceId, "1", tstamp and algorithm, and sent as a form
	   * POST rather than a GET address.
	   */
	  public static void requestAdList(Context context,Callback.CommonCallback<String> callback){
		 String uid=AppPreferences.getInstance(context).getUid();
		 String deviceId=AppPreferences.getInstance(context).getDeviceId();
		 String tstamp=String.valueOf(System.currentTimeMillis());
		 String sign=Md5Util.md5(uid+deviceId+"1"+tstamp+Md5Util.algorithm);
		 Map<String,String> params=new HashMap<String, String>();
		 params.put("uid", uid);
		 params.put("deviceId", deviceId);
		 params.put("platType", "1");
		 params.put("tstamp", tstamp);
		 params.put("sign", sign);
		 postForm("http://api.service.example/adlist.action", params, callback);
	  }
	  
	  public static void submitAnswer(Context context,String aid,String answer,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  // tid is fixed at "20" and enters the digest right after deviceId, followed by aid, "1"
		  // and tstamp. The answer text is sent but is not included in the digest.
		  String sign=Md5Util.md5(uid+deviceId+"20"+aid+"1"+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("tid", "20");
		  params.put("aid", aid);
		  params.put("platType", "1");
		  params.put("answer", answer);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/answer.action?",params,callback);
	  }
	  
	  /**
	   * Multipart upload of task images along with uid, tid, content and tstamp. No deviceId or
	   * sign is sent.
	   */
	  public static void uploadAuditInfo(Context context,ArrayList<String> images,String tid,String content,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  RequestParams params=new RequestParams("http://api.service.example/auditinfo2.action");
		  // Multipart encoding is what lets the File parts travel in the same body as the text
		  // fields.
		  params.setMultipart(true);
		  params.addBodyParameter("uid", uid);
		  params.addBodyParameter("tid", tid);
		  params.addBodyParameter("content", content);
		  params.addBodyParameter("tstamp", tstamp);
		  ArrayList<File> fileList=new ArrayList<>();
		  // The image path at index i becomes part "file"+(i+1) when that file exists. Missing
		  // paths are skipped without renumbering, so paths [a, missing, c] yield parts file1 and
		  // file3.
		  for(int i=0;i<images.size();i++){
			  File file=new File(images.get(i));
			  File[] files=new File[images.size()];
			  // Logs each path before the existence check, so missing files still show up in the
			  // debug log.
			  LogUtil.debug(file.getAbsolutePath());
			  if(file.exists()){
				 fileList.add(file);
				 files[i]=file;
				 // A null content type leaves the choice of part type to xUtils.
				 params.addBodyParameter("file"+(i+1), file, null);
			  }
		  }
		  // postParams adds the user-agent and starts the upload. The method returns before the
		  // upload finishes.
		  postParams(params,callback);
	  }
	  
	  /**
	   * Binds a mobile number to the current user with a signed form POST.
	   */
	  public static void bindMobile(Context context,String mobile,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  // The digest input is uid+deviceId+"1"+mobile+tstamp+algorithm. The same mobile string
		  // is used in the digest and in the form field.
		  String sign=Md5Util.md5(uid+deviceId+"1"+mobile+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("mobile", mobile);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/bindmobile.action?",params,callback);
	  }
	  
	  /**
	   * Unsigned version check. channelId comes from SystemUtils.getChannelId, whereas most other
	   * calls send ChannelUtil.getChannelName as clientId.
	   */
	  public static void checkVersion(Context context,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String channelId=SystemUtils.getChannelId(context);
		  String version=SystemUtils.getVersionName(context);
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("channelId", channelId);
		  params.put("version", version);
		  params.put("tstamp", tstamp);
		  postForm("http://api.service.example/checkversion.action?",params,callback);
	  }
	  
	  /**
	   * Signed update of the alipay account and name fields.
	   */
	  public static void changeAlipay(Context context,String alipay,String aliname,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  // Digest order: uid, deviceId, "1", alipay, aliname, tstamp, algorithm. The two new
		  // values sit in the middle, so both change the sign.
		  String sign=Md5Util.md5(uid+deviceId+"1"+alipay+aliname+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("alipay", alipay);
		  params.put("aliname", aliname);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/chgalipay.action", params, callback);
	  }
	  
	  /**
	   * Signed update of the qq field. The digest is uid+deviceId+"1"+qq+tstamp+algorithm.
	   */
	  public static void changeQq(Context context,String qq,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  String sign=Md5Util.md5(uid+deviceId+"1"+qq+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("qq", qq);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/chgqq.action", params, callback);
	  }
	  
	  /**
	   * Needs no Context. It posts only tstamp to a .json path, and the millisecond value makes
	   * each request body different.
	   */
	  public static void fetchControlConfig(Callback.CommonCallback<String> callback){
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("tstamp", tstamp);
		  postForm("http://api.service.example/dl/control.json?", params, callback);
		  
	  }
	  
	  /**
	   * Unsigned request that sends the current Wi-Fi name and BSSID together with the ids,
	   * channel name and model.
	   */
	  public static void requestDiaIndex(Context context,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  // Wi-Fi details come from the current connection. On Android, getSSID returns the name
		  // wrapped in double quotes when it decodes as UTF-8, and those quotes are sent
		  // unchanged; getBSSID may be null when there is no connection.
		  WifiManager wifiManager=(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		  WifiInfo info=wifiManager.getConnectionInfo();
		  String wifiName=info.getSSID();
		  String bssid=info.getBSSID();
		  String clientId=ChannelUtil.getChannelName(context);
		  String deviceType=Build.MODEL;
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("wifiName", wifiName);
		  params.put("wifiMac", bssid);
		  params.put("clientId", clientId);
		  params.put("deviceType", deviceType);
		  params.put("tstamp", tstamp);
		  postForm("http://api.service.example/diaindex.action", params, callback);
	  }
	  
	  /**
	   * Unsigned report that a download for tid completed, sent with the OS release and device
	   * model.
	   */
	  public static void reportDownloadSuccess(Context context,String tid,final Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String osVersion=Build.VERSION.RELEASE;
		  String deviceType=Build.MODEL;
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("tid", tid);
		  params.put("os", "android");
		  params.put("osVersion", osVersion);
		  params.put("deviceType",deviceType);
		  params.put("tstamp", tstamp);
		  postForm("http://api.service.example/downsuccess.action", params, callback);
	  }
	  
	  /**
	   * Posts the same Wi-Fi and device fields as requestDiaIndex to any address the caller
	   * supplies.
	   */
	  public static void postWithWifiInfo(Context context,String url,final Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  WifiManager wifiManager=(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		  WifiInfo info=wifiManager.getConnectionInfo();
		  String wifiName=info.getSSID();
		  String bssid=info.getBSSID();
		  String clientId=ChannelUtil.getChannelName(context);
		  String deviceType=Build.MODEL;
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  Map<String,String> params=new HashMap<>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("wifiName", wifiName);
		  params.put("wifiMac", bssid);
		  params.put("clientId", clientId);
		  params.put("deviceType",deviceType);
		  params.put("tstamp", tstamp);
		  postForm(url, params, callback);
	  }
	  
	  /**
	   * Signed request that carries the payout type, account, amount and password.
	   */
	  public static void exchangeCoins(Context context,String payType,String payAccount
			  ,String amount,String password,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  // Digest order: uid, deviceId, payType, payAccount, amount, password, tstamp, algorithm.
		  // platType is neither sent nor signed here, unlike most signed posts.
		  String sign=Md5Util.md5(uid+deviceId+payType+payAccount+amount+password+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("payType", payType);
		  params.put("payAccount", payAccount);
		  params.put("amount", amount);
		  params.put("password", password);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/exchange.action", params, callback);
	  }
	  
	 
	  
	  /**
	   * Text feedback posted as a form. account is the stored username and pg is the app's package
	   * name.
	   */
	  public static void submitFeedback(Context context,String title,String content,String qq,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String account=AppPreferences.getInstance(context).getUsername();
		  String clientId=ChannelUtil.getChannelName(context);
		  String packageName=context.getPackageName();
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  // Of the user's input, only title and content enter the digest; qq, account, clientId
		  // and pg are sent unsigned.
		  String sign=Md5Util.md5(uid+deviceId+title+content+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("account", account);
		  params.put("title", title);
		  params.put("content", content);
		  params.put("qq", qq);
		  // mobile and email are always sent as empty strings.
		  params.put("mobile", "");
		  params.put("email", "");
		  params.put("clientId", clientId);
		  params.put("pg", packageName);
		  params.put("platType", "1");
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		 postForm("http://api.service.example/feedback.action?", params, callback);
	  }
	  
	  
	  /**
	   * Signed request that sends inviterDeviceCode under the key tid.
	   */
	  public static void requestExtendCode(Context context,String inviterDeviceCode,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  // inviterDeviceCode sits between uid and deviceId in the digest, ahead of "1" and
		  // tstamp.
		  String sign=Md5Util.md5(uid+inviterDeviceCode+deviceId+"1"+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<>();
		  params.put("uid", uid);
		  params.put("tid", inviterDeviceCode);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/getExtendCode.action", params, callback);
	  }
	  
	  /**
	   * Unsigned reward request that carries tid along with the same Wi-Fi and device fields as
	   * postWithWifiInfo.
	   */
	  public static void requestReward(Context context,String tid,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  WifiManager wifiManager=(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		  WifiInfo info=wifiManager.getConnectionInfo();
		  String wifiName=info.getSSID();
		  String bssid=info.getBSSID();
		  String clientId=ChannelUtil.getChannelName(context);
		  String deviceType=Build.MODEL;
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  Map<String ,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("tid", tid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("wifiName", wifiName);
		  params.put("wifiMac", bssid);
		  params.put("clientId", clientId);
		  params.put("deviceType",deviceType);
		  params.put("tstamp", tstamp);
		  postForm("http://api.service.example/getreward.action", params, callback);
	  }
	  
	  /**
	   * Signed inviter binding. version is sent but is not in the digest.
	   */
	  public static void bindInviter(Context context,String inviter,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String version=SystemUtils.getVersionName(context);
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  // The digest is uid+deviceId+"1"+inviter+tstamp+algorithm.
		  String sign=Md5Util.md5(uid+deviceId+"1"+inviter+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("version", version);
		  params.put("inviter", inviter);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/inviter.action?", params, callback);
	  }
	  
	  /**
	   * Reports a push userId with a tag and the package name, signed.
	   */
	  public static void reportPushInfo(Context context,String userId,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String tag=SystemUtils.getChannelId(context);
		  String packageName=context.getPackageName();
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  // tag is the SystemUtils channel id. Both userId and tag are in the digest, in that
		  // order, after the platType "1".
		  String sign=Md5Util.md5(uid+deviceId+"1"+userId+tag+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("userId", userId);
		  params.put("tag", tag);
		  params.put("pg", packageName);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/jpushinfo.action?", params, callback);
	  }
	  
	  /**
	   * Login form with credentials, Wi-Fi details, model, channel name and version.
	   */
	  public static void login(Context context,String account,String password,Callback.CommonCallback<String> callback){
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  WifiManager wifiManager=(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		  WifiInfo info=wifiManager.getConnectionInfo();
		  String wifiName=info.getSSID();
		  String bssid=info.getBSSID();
		  String deviceType=Build.MODEL;
		  String clientId=ChannelUtil.getChannelName(context);
		  String version=SystemUtils.getVersionName(context);
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  // No uid is involved. The digest is deviceId+account+password+tstamp+algorithm, so it
		  // changes with the credentials sent in the body.
		  String sign=Md5Util.md5(deviceId+account+password+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("deviceId", deviceId);
		  params.put("account", account);
		  params.put("password", password);
		  params.put("version", version);
		  params.put("wifiName", wifiName);
		  params.put("wifiMac", bssid);
		  params.put("deviceType", deviceType);
		  params.put("clientId", clientId);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/login.action", params, callback);
	  }
	  
	  /**
	   * Signed check of a mobile number and its code. The digest is
	   * uid+deviceId+"1"+mobile+code+tstamp+algorithm.
	   */
	  public static void checkMobileCode(Context context,String mobile,String code,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  String sign=Md5Util.md5(uid+deviceId+"1"+mobile+code+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("mobile", mobile);
		  params.put("code", code);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/mobilecheck.action?", params, callback);
	  }
	  
	  /**
	   * Signed guide request using the uid+deviceId+"1"+tstamp+algorithm recipe.
	   */
	  public static void requestGuide(Context context,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  String sign=Md5Util.md5(uid+deviceId+"1"+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/guide2.action?", params, callback);
	  }
	  
	  /**
	   * 提交反馈，附带当天的日志文件
	   */
	  public static void submitNewFeedback(Context context,String title,String content,String qq,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String clientId=ChannelUtil.getChannelName(context);
		  String packageName=context.getPackageName();
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  // Built as RequestParams rather than a map so that a file part can be added. It sends no
		  // sign and no platType.
		  RequestParams params=new RequestParams("http://api.service.example/newfeedback.action");
		  params.addBodyParameter("uid", uid);
		  params.addBodyParameter("deviceId", deviceId);
		  params.addBodyParameter("title", title);
		  params.addBodyParameter("content", content);
		  params.addBodyParameter("qq", qq);
		  params.addBodyParameter("mobile", "");
		  params.addBodyParameter("email", "");
		  params.addBodyParameter("clientId", clientId);
		  params.addBodyParameter("pg", packageName);
		  params.addBodyParameter("tstamp", tstamp);
		  // today is formatted as yyyy-MM-dd with the default locale, so for uid 7 the file name
		  // has the form 7_YYYY-MM-DD.txt.
		  String date=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
		  // The log path is the external storage root, then the app's logs folder, then
		  // uid_date.txt. The uid is read from preferences again here rather than reused from
		  // above.
		  File file=new File(Environment.getExternalStorageDirectory() + "/LeZhuan/logs/" + AppPreferences.getInstance(context).getUid() + "_" + date
				  + ".txt");
		  // Only today's log is attached, and only if the file exists; otherwise the feedback goes
		  // out with no file part.
		  if(file.exists()){
			  params.addBodyParameter("file", file, null);
		  }
		  // Multipart is needed for the optional file part and is set even when no file was added.
		  params.setMultipart(true);
		  postParams(params, callback);
	  }
	  
	  /**
	   * Signed report of a task step for tid.
	   */
	  public static void reportTaskStep(Context context,String tid,String taskStep,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String clientId=ChannelUtil.getChannelName(context);
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  // Digest order: uid, deviceId, tid, "1", taskStep, tstamp, algorithm. Here tid comes
		  // before the platType "1".
		  String sign=Md5Util.md5(uid+deviceId+tid+"1"+taskStep+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("tid", tid);
		  params.put("platType", "1");
		  params.put("clientId", clientId);
		  params.put("taskStep", taskStep);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/newplatself.action", params, callback);
	  }
	  
	  /**
	   * Signed task list request. version is sent but is not part of the digest.
	   */
	  public static void requestNewTaskList(Context context,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String version=SystemUtils.getVersionName(context);
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  String sign=Md5Util.md5(uid+deviceId+"1"+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("version", version);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  // Logs the parameters as a GET address for debugging, while the request itself is a form
		  // POST. buildQueryUrl only reads the map, so postForm can use the same map afterwards.
		  LogUtil.debug(buildQueryUrl("http://api.service.example/newtasklist.action", params));
		  postForm("http://api.service.example/newtasklist.action", params, callback);
	  }
	  
	  /**
	   * Signed app-open report that gathers the widest set of device values in this class.
	   */
	  public static void reportOpenApp(Context context,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  // deviceId comes from SystemUtils.getDeviceId, as in the recovery addresses, not from
		  // the stored preference.
		  String deviceId=SystemUtils.getDeviceId(context);
		  String member=SystemUtils.getMember(context);
		  String channelId=SystemUtils.getChannelId(context);
		  String version=SystemUtils.getVersionName(context);
		  WifiManager wifiManager=(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		  WifiInfo info=wifiManager.getConnectionInfo();
		  String wifiName=info.getSSID();
		  String bssid=info.getBSSID();
		  String mac=SystemUtils.getMacAddress(context);
		  String mobile=SystemUtils.getPhoneNumber(context);
		  String deviceType=Build.MODEL;
		  String osVersion=Build.VERSION.RELEASE;
		  String providerName=SystemUtils.getProviderName(context);
		  String networkType=SystemUtils.getNetworkType(context);
		  String simType=SystemUtils.getSimType(context);
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  String clientId=ChannelUtil.getChannelName(context);
		  // Digest order: uid, deviceId, member, channelId, "1", version, tstamp, algorithm. The
		  // Wi-Fi, hardware, phone and network fields are sent unsigned.
		  String sign=Md5Util.md5(uid+deviceId+member+channelId+"1"+version+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("tstamp", tstamp);
		  params.put("member", member);
		  params.put("channelId", channelId);
		  params.put("platType", "1");
		  params.put("clientId", clientId);
		  params.put("version", version);
		  params.put("deviceType", deviceType);
		  params.put("os", "android");
		  params.put("osVersion", osVersion);
		  params.put("wifiName", wifiName);
		  params.put("wifiMac", bssid);
		  params.put("mac", mac);
		  params.put("mobile", mobile);
		  params.put("providerName", providerName);
		  params.put("networkType", networkType);
		  params.put("simType", simType);
		  params.put("sign", sign);
		  postForm("http://api.service.example/openapp.action", params, callback);
	  }
	  
	  /**
	   * Signed request using the uid+deviceId+"1"+tstamp+algorithm recipe.
	   */
	  public static void requestPopMsg(Context context,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  String sign=Md5Util.md5(uid+deviceId+"1"+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/popmsg.action", params, callback);
	  }
	  
	  /**
	   * Unsigned post whose appinfo field is the single string returned by SystemUtils.getAppInfo.
	   */
	  public static void pushAppInfo(Context context,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String appInfo=SystemUtils.getAppInfo(context);
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("appinfo", appInfo);
		  params.put("tstamp", tstamp);
		  postForm("http://api.service.example/pushappinfo.action", params, callback);
	  }
	  
	  /**
	   * Signed request using the short uid+deviceId+tstamp+algorithm recipe, with no platType.
	   */
	  public static void requestQuestion(Context context,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  String sign=Md5Util.md5(uid+deviceId+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/question.action?", params, callback);
	  }
	  
	  /**
	   * Registration also sends the stored uid. The digest is
	   * uid+deviceId+account+password+tstamp+algorithm.
	   */
	  public static void register(Context context,String account,String password,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  String sign=Md5Util.md5(uid+deviceId+account+password+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("account", account);
		  params.put("password", password);
		  params.put("platType", "1");
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/register.action", params, callback);
	  }
	  
	  /**
	   * Signed request using the uid+deviceId+"1"+tstamp+algorithm recipe.
	   */
	  public static void requestRollingMsg(Context context,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  String sign=Md5Util.md5(uid+deviceId+"1"+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/rollingmsg.action?", params, callback);
	  }
	  
	  /**
	   * Posts taskOut to a caller-supplied address along with the Wi-Fi and device fields.
	   */
	  public static void postTaskOut(Context context,String url,String taskOut,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  WifiManager wifiManager=(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		  WifiInfo info=wifiManager.getConnectionInfo();
		  String wifiName=info.getSSID();
		  String bssid=info.getBSSID();
		  String clientId=ChannelUtil.getChannelName(context);
		  String deviceType=Build.MODEL;
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  // Only uid, deviceId, "1", taskOut and tstamp enter the digest; the Wi-Fi, channel and
		  // model fields are sent unsigned.
		  String sign=Md5Util.md5(uid+deviceId+"1"+taskOut+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("taskOut", taskOut);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("wifiName", wifiName);
		  params.put("wifiMac", bssid);
		  params.put("clientId", clientId);
		  params.put("deviceType", deviceType);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm(url, params, callback);
	  }
	  
	  /**
	   * Unsigned post of the same Wi-Fi and device fields as postWithWifiInfo, sent to the share
	   * endpoint.
	   */
	  public static void requestShare(Context context,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  WifiManager wifiManager=(WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		  WifiInfo info=wifiManager.getConnectionInfo();
		  String wifiName=info.getSSID();
		  String bssid=info.getBSSID();
		  String clientId=ChannelUtil.getChannelName(context);
		  String deviceType=Build.MODEL;
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("wifiName", wifiName);
		  params.put("wifiMac", bssid);
		  params.put("clientId", clientId);
		  params.put("deviceType", deviceType);
		  params.put("tstamp", tstamp);
		  postForm("http://api.service.example/share.action", params, callback);
	  }
	  
	  /**
	   * Signed report for tid. The digest is uid+deviceId+"1"+tid+tstamp+algorithm.
	   */
	  public static void reportShareBack(Context context,String tid,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  String sign=Md5Util.md5(uid+deviceId+"1"+tid+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("tid", tid);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/shareback.action", params, callback);
	  }
	  
	  /**
	   * Unsigned request that sends mobile and alipay as empty strings.
	   */
	  public static void requestShowAccount(Context context,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("mobile", "");
		  params.put("alipay", "");
		  params.put("tstamp", tstamp);
		  postForm("http://api.service.example/showAccount.action", params, callback);
	  }
	  
	  /**
	   * Signed request using the short uid+deviceId+tstamp+algorithm recipe.
	   */
	  public static void requestMemberSign(Context context,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  String sign=Md5Util.md5(uid+deviceId+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/membersign.action", params, callback);
	  }
	  
	  /**
	   * Signed with uid+deviceId+"1"+version+tstamp+algorithm, the same recipe as the one* address
	   * builders.
	   */
	  public static void requestRedMine(Context context,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String version=SystemUtils.getVersionName(context);
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  String sign=Md5Util.md5(uid+deviceId+"1"+version+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("version", version);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/redmine.action", params, callback);
	  }
	  
	  /**
	   * Same recipe as requestRedMine, with a page number added.
	   */
	  public static void requestRedDetails(Context context,int page,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String version=SystemUtils.getVersionName(context);
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  String sign=Md5Util.md5(uid+deviceId+"1"+version+tstamp+Md5Util.algorithm);
		  // The page is sent as text under the key pg and is not in the digest; page 2 becomes
		  // "2". In the feedback and push calls, pg carries the package name instead.
		  String pg=String.valueOf(page);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("version", version);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  params.put("pg", pg);
		  postForm("http://api.service.example/reddetails.action", params, callback);
	  }
	  
	  /**
	   * Same six parameters and sign recipe as requestRedMine, sent to the open endpoint.
	   */
	  public static void requestRedOpen(Context context,Callback.CommonCallback<String> callback){
		  String uid=AppPreferences.getInstance(context).getUid();
		  String deviceId=AppPreferences.getInstance(context).getDeviceId();
		  String version=SystemUtils.getVersionName(context);
		  String tstamp=String.valueOf(System.currentTimeMillis());
		  String sign=Md5Util.md5(uid+deviceId+"1"+version+tstamp+Md5Util.algorithm);
		  Map<String,String> params=new HashMap<String, String>();
		  params.put("uid", uid);
		  params.put("deviceId", deviceId);
		  params.put("platType", "1");
		  params.put("version", version);
		  params.put("tstamp", tstamp);
		  params.put("sign", sign);
		  postForm("http://api.service.example/redopen.action", params, callback);
	  }

}
