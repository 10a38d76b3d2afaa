/*
 * Stand-in for the app's backend (http://api.service.example/*.action and dl/control.json), which
 * can't be had. A small HTTP server on 127.0.0.1 at a free port; the app reaches it through the
 * JVM's proxy setting, so requests arrive in proxy form with absolute URIs. State lives in memory,
 * seeded from backend/seed.json beside it. Other hosts get 404, and HTTPS requests, which ask it
 * for a tunnel, get none. The sign parameter is not checked.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
	static final String HOST = "api.service.example";
	static final String BASE = "http://" + HOST + "/";
	static final Charset UTF8 = Charset.forName("UTF-8"), LATIN1 = Charset.forName("ISO-8859-1");
	/** Pages the WebViews load; each gets a plain HTML page. */
	private static final String PAGES = " aboutus auth5steps boardmsg exchangelist exintro finishlist forgetAccount"
			+ " forgetPass gather goahead help2 invite memberlvl myfeedback pop redbagindex redbaglist scorepage"
			+ " taskDetail tastinfo oneindex onecarorder onemy xtdpage dayrecord daydetail dayplay sharepage ";

	final JSONObject seed;
	final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	final Map<Integer, JSONObject> tasks = new LinkedHashMap<Integer, JSONObject>();
	/** mobile -> the code "sent by SMS" */
	final Map<String, String> codes = new HashMap<String, String>();
	/** deviceId -> account last registered or logged in on it */
	final Map<String, String> lastAccount = new HashMap<String, String>();
	final List<JSONObject> feedback = new ArrayList<JSONObject>();
	final List<String> requested = new ArrayList<String>();
	private final Accounts accountApi = new Accounts(this);
	private final Tasks taskApi = new Tasks(this);
	private HttpServer server;
	private ExecutorService executor;

	private Backend() throws Exception {
		InputStream in = Backend.class.getResourceAsStream("/backend/seed.json");
		seed = new JSONObject(new String(readAll(in), UTF8));
		in.close();
		JSONArray us = seed.getJSONArray("users");
		for (int i = 0; i < us.length(); i++) {
			JSONObject u = us.getJSONObject(i);
			users.put(u.getString("uid"), u);
			if (!u.optString("account").isEmpty()) lastAccount.put(u.optString("deviceId"), u.getString("account"));
		}
		JSONArray ts = seed.optJSONArray("tasks");
		for (int i = 0; ts != null && i < ts.length(); i++) {
			JSONObject t = ts.getJSONObject(i);
			for (String k : "title summary packageName detailsUrl icoImg dlurl version firstTip".split(" ")) t.put(k, t.optString(k));
			t.put("stepType", t.optString("stepType", "0")).put("status", t.optString("status", "0"));
			t.put("sort", t.optInt("sort")).put("platType", t.optInt("platType", 1));
			t.put("addTime", obj("time", t.optLong("addTime", System.currentTimeMillis())));
			if (t.optJSONArray("periods") == null) t.put("periods", new JSONArray());
			JSONArray ps = t.getJSONArray("periods");
			for (int j = 0; j < ps.length(); j++) {
				JSONObject p = ps.getJSONObject(j);
				p.put("step", p.optInt("step", j + 1)).put("title", p.optString("title")).put("day", p.optInt("day"))
						.put("minute", p.optInt("minute")).put("pic", p.optInt("pic")).put("state", p.optInt("state"));
			}
			tasks.put(t.getInt("id"), t);
		}
	}

	// ---- Java API for tests and the start command ----

	/** Starts a fresh backend from the data file and points the JVM's HTTP and HTTPS proxies at it. */
	public static Backend start() {
		try {
			Backend b = new Backend();
			b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			b.server.createContext("/", b::serve);
			b.executor = Executors.newCachedThreadPool(new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "backend");
					t.setDaemon(true);
					return t;
				}
			});
			b.server.setExecutor(b.executor);
			b.server.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(b.port()));
			System.setProperty("https.proxyHost", "127.0.0.1");
			System.setProperty("https.proxyPort", String.valueOf(b.port()));
			return b;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The code last "sent by SMS" to this mobile, or null. */
	public synchronized String smsCode(String mobile) {
		return codes.get(mobile);
	}

	/** The uid of the user created for this device, or null. */
	public synchronized String uidOfDevice(String deviceId) {
		JSONObject u = byField("deviceId", deviceId);
		return u == null ? null : u.optString("uid");
	}

	/** A copy of the user's record (account, password, mobile, qq, alipay, inviter, regid, total, exchange, ...), or null. */
	public synchronized JSONObject user(String uid) {
		JSONObject u = users.get(uid);
		return u == null ? null : copy(u);
	}

	/** The user's exchangeable points. */
	public synchronized long points(String uid) {
		return users.get(uid).optLong("exchange");
	}

	/** Stored feedback, oldest first: uid, title, content, qq, ..., file (text of the uploaded log, if any). */
	public synchronized List<JSONObject> feedback() {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject f : feedback) out.add(copy(f));
		return out;
	}

	/**
	 * The user's records of one kind, oldest first: finishs (newtasklist shape), requests, exchanges, sign,
	 * download, share, scratch, proofs, answers, red, daily.
	 */
	public synchronized List<JSONObject> records(String uid, String kind) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray a = users.get(uid).optJSONArray(kind);
		for (int i = 0; a != null && i < a.length(); i++) out.add(copy(a.optJSONObject(i)));
		return out;
	}

	/** The URIs of the plain HTTP requests it received, to any host, oldest first (http://api.service.example/...). */
	public synchronized List<String> requested() {
		return new ArrayList<String>(requested);
	}

	/** Sets the latest app version checkversion compares against. */
	public synchronized void setLatestVersion(String version) {
		try {
			seed.getJSONObject("version").put("version", version);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- HTTP ----

	private void serve(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
		boolean ours = host.replaceAll(":.*", "").equals(HOST);
		String name = uri.getPath().substring(1).replaceAll("\\.action$", "");
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			Object reply = null;
			synchronized (this) {
				requested.add(uri.toString());
			}
			if (ours) {
				Req r = new Req(ex);
				synchronized (this) {
					reply = name.equals("dl/control.json") ? seed.getJSONObject("control") : accountApi.handle(name, r);
					if (reply == null) reply = taskApi.handle(name, r);
				}
			}
			if (reply != null) {
				out = reply.toString().getBytes(UTF8);
			} else if (ours && PAGES.contains(" " + name + " ")) {
				type = "text/html; charset=utf-8";
				out = ("<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name
						+ "</h1></body></html>").getBytes(UTF8);
			} else if (ours && name.startsWith("dl/") && name.endsWith(".apk")) {
				type = "application/vnd.android.package-archive";
				out = ("stand-in apk " + name).getBytes(UTF8);
			} else {
				status = 404;
				out = "not found".getBytes(UTF8);
			}
		} catch (Exception e) {
			status = 500;
			out = String.valueOf(e).getBytes(UTF8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	/** One request's parameters: query string, url-encoded or multipart body (files apart). */
	static class Req {
		final Map<String, String> p = new HashMap<String, String>();
		final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		final String ip;

		Req(HttpExchange ex) throws IOException {
			ip = ex.getRemoteAddress().getAddress().getHostAddress();
			form(ex.getRequestURI().getRawQuery());
			byte[] body = readAll(ex.getRequestBody());
			String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (ct.startsWith("multipart/")) multipart(new String(body, LATIN1), ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
			else if (ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, UTF8));
		}

		String get(String key) {
			String v = p.get(key);
			return v == null ? "" : v;
		}

		private void form(String q) throws IOException {
			if (q == null) return;
			for (String kv : q.split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		}

		private void multipart(String body, String boundary) {
			for (String part : body.split(Pattern.quote("--" + boundary))) {
				int h = part.indexOf("\r\n\r\n");
				Matcher m = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
				if (!m.find()) continue;
				String data = part.substring(h + 4);
				byte[] bytes = (data.endsWith("\r\n") ? data.substring(0, data.length() - 2) : data).getBytes(LATIN1);
				if (part.substring(0, h).contains("filename=")) files.put(m.group(1), bytes);
				else p.put(m.group(1), new String(bytes, UTF8));
			}
		}
	}

	// ---- state helpers shared by the endpoint classes ----

	JSONObject byField(String key, String value) {
		for (JSONObject u : users.values()) if (u.optString(key).equals(value) && !value.isEmpty()) return u;
		return null;
	}

	JSONObject newUser(String deviceId) throws JSONException {
		int uid = seed.getInt("nextUid");
		seed.put("nextUid", uid + 1);
		JSONObject u = copy(seed.getJSONObject("newUser")).put("uid", uid).put("deviceId", deviceId);
		users.put(String.valueOf(uid), u);
		return u;
	}

	/** The user's invite code: the uid in hex. */
	static String inviteCode(JSONObject u) {
		return Integer.toHexString(u.optInt("uid"));
	}

	static void pay(JSONObject u, long points) throws JSONException {
		u.put("total", u.optLong("total") + points).put("exchange", u.optLong("exchange") + points);
	}

	static JSONArray list(JSONObject u, String kind) throws JSONException {
		JSONArray a = u.optJSONArray(kind);
		if (a == null) u.put(kind, a = new JSONArray());
		return a;
	}

	/** Adds a record of that kind, stamped with today's date and the time. */
	static JSONObject add(JSONObject u, String kind, JSONObject record) throws JSONException {
		list(u, kind).put(record.put("day", today()).put("time", System.currentTimeMillis()));
		return record;
	}

	/** Counts the user's records of that kind whose day starts with the prefix (a day or a month). */
	static int count(JSONObject u, String kind, String dayPrefix) {
		JSONArray a = u.optJSONArray(kind);
		int n = 0;
		for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i).optString("day").startsWith(dayPrefix)) n++;
		return n;
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	static JSONObject obj(Object... kv) throws JSONException {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	static JSONObject err(String msg) throws JSONException {
		return obj("errMsg", msg);
	}

	static JSONObject copy(JSONObject o) {
		try {
			return new JSONObject(o.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
		return bos.toByteArray();
	}
}
