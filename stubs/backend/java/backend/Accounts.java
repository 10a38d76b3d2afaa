/*
 * Stand-in for the app's backend: the account, profile, exchange and home-data endpoints
 * (openapp, register, login, mobile binding, exchange, feedback, messages, newbie guide, ...).
 */
package backend;

import static backend.Backend.add;
import static backend.Backend.err;
import static backend.Backend.obj;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class Accounts {
	private final Backend b;
	private final Random random = new Random();

	Accounts(Backend b) {
		this.b = b;
	}

	/** The reply for this endpoint, or null when it is not one of the JSON endpoints. */
	Object handle(String name, Backend.Req r) throws Exception {
		String dev = r.get("deviceId");
		JSONObject u = b.users.get(r.get("uid"));
		switch (name) {
		case "openapp":
			if (r.get("uid").isEmpty()) {
				u = b.byField("deviceId", dev);
				if (u == null) u = b.newUser(dev);
				else if (!u.optString("account").isEmpty()) return err("该设备已注册账号，请登录");
			}
			if (u == null) return err("用户不存在");
			u.put("ip", r.ip);
			JSONObject p = obj("uid", u.getInt("uid"), "total", u.optLong("total"), "exchange", u.optLong("exchange"));
			for (String k : "account ip alipay qq mobile weixin email introlvl inviter redBtn xtdBtn yuanBtn regid".split(" ")) {
				p.put(k, u.optString(k));
			}
			return p;
		case "register": {
			String account = r.get("account"), password = r.get("password");
			if (!account.matches("[0-9a-zA-Z_]{6,15}")) return err("用户名须为6-15位字母、数字或下划线");
			if (password.length() < 6 || password.length() > 20) return err("密码须为6-20位");
			if (b.byField("account", account) != null) return err("用户名已存在");
			if (u == null || !u.optString("account").isEmpty()) u = b.newUser(dev);
			u.put("account", account).put("password", password);
			b.lastAccount.put(dev, account);
			return obj("id", u.getString("uid"), "account", account);
		}
		case "login":
			u = b.byField("account", r.get("account"));
			if (u == null || !u.optString("password").equals(r.get("password"))) return err("用户名或密码错误");
			b.lastAccount.put(dev, u.getString("account"));
			return obj("id", u.getInt("uid"), "qq", u.optString("qq"), "alipay", u.optString("alipay"));
		case "showAccount":
			return obj("account", b.lastAccount.containsKey(dev) ? b.lastAccount.get(dev) : "");
		case "checkversion": {
			JSONObject v = b.seed.getJSONObject("version");
			boolean older = compareVersions(r.get("version"), v.getString("version")) < 0, force = v.optBoolean("force");
			return obj("isUpgrade", older && force, "isTipUpgrade", older && !force, "dlurl", v.getString("dlurl"),
					"message", v.getString("message"));
		}
		case "rollingmsg": {
			StringBuilder sb = new StringBuilder(b.seed.getString("rolling"));
			for (JSONObject e : lastExchanges(3)) {
				sb.append("    ").append(e.getString("who")).append(" 兑换了").append(e.getString("amount")).append("元");
			}
			return obj("message", sb.toString());
		}
		case "popmsg":
			return b.seed.getJSONObject("popmsg");
		case "feedback":
		case "newfeedback": {
			if (r.get("content").trim().isEmpty()) return err("请填写反馈内容");
			JSONObject f = obj("endpoint", name);
			for (String k : r.p.keySet()) f.put(k, r.get(k));
			if (r.files.containsKey("file")) f.put("file", new String(r.files.get("file"), Backend.UTF8));
			b.feedback.add(f);
			return obj("errMsg", "", "message", "反馈已提交，我们会尽快处理");
		}
		}
		if (u == null) {
			return name.matches("pushappinfo|jpushinfo|bindmobile|mobilecheck|chgqq|chgalipay|getExtendCode|inviter|exchange|guide2")
					? err("用户不存在") : null;
		}
		switch (name) {
		case "pushappinfo":
			u.put("appinfo", r.get("appinfo"));
			return err("");
		case "jpushinfo":
			u.put("regid", r.get("userId"));
			return err("");
		case "bindmobile": {
			String mobile = r.get("mobile");
			if (!mobile.matches("1\\d{10}")) return err("手机号码格式不正确");
			JSONObject owner = b.byField("mobile", mobile);
			if (owner != null && owner != u) return err("该手机号已绑定其他账号");
			b.codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
			return err("");
		}
		case "mobilecheck": {
			String mobile = r.get("mobile");
			if (!r.get("code").equals(b.codes.get(mobile))) return err("验证码错误");
			b.codes.remove(mobile);
			u.put("mobile", mobile);
			return err("");
		}
		case "chgqq":
			if (!r.get("qq").matches("[1-9]\\d{4,10}")) return err("QQ号码格式不正确");
			u.put("qq", r.get("qq"));
			return err("");
		case "chgalipay":
			if (r.get("alipay").trim().isEmpty() || r.get("aliname").trim().isEmpty()) return err("请填写支付宝账号和姓名");
			u.put("alipay", r.get("alipay")).put("aliname", r.get("aliname"));
			return err("");
		case "getExtendCode": {
			JSONObject t = b.tasks.get(toInt(r.get("tid")));
			if (t == null || t.getInt("taskType") != 12) return err("该任务没有推广码");
			return obj("errMsg", "", "extendCode", Backend.inviteCode(u).toUpperCase() + t.getInt("id"));
		}
		case "inviter": {
			JSONObject inviter = null;
			for (JSONObject o : b.users.values()) if (Backend.inviteCode(o).equalsIgnoreCase(r.get("inviter").trim())) inviter = o;
			if (inviter == null) return err("邀请码不存在");
			if (inviter == u) return err("不能填写自己的邀请码");
			if (!u.optString("inviter").isEmpty()) return err("已经填写过邀请码");
			u.put("inviter", Backend.inviteCode(inviter));
			return obj("success", "邀请码填写成功", "inviter", u.getString("inviter"));
		}
		case "exchange": {
			String payType = r.get("payType"), account = r.get("payAccount").trim();
			long amount = toInt(r.get("amount")), cost = amount * 100000;
			if (!payType.matches("[123]")) return err("不支持的兑换方式");
			if (amount <= 0) return err("兑换金额不正确");
			if (account.isEmpty()) return err("请填写收款账号");
			if (u.optLong("exchange") < cost) return err("积分不足");
			u.put("exchange", u.optLong("exchange") - cost);
			if (payType.equals("1")) u.put("qq", account);
			if (payType.equals("2")) u.put("alipay", account);
			add(u, "exchanges", obj("payType", payType, "payAccount", account, "amount", String.valueOf(amount), "remark",
					r.get("password"), "who", "用户" + u.getString("uid")));
			return obj("exchange", u.getLong("exchange"));
		}
		case "guide2": {
			JSONArray guide = b.seed.getJSONArray("guide"), out = new JSONArray();
			for (int i = 0; i < guide.length(); i++) {
				JSONObject g = Backend.copy(guide.getJSONObject(i));
				Object v = u.opt((String) g.remove("done"));
				boolean done = v instanceof JSONArray ? ((JSONArray) v).length() > 0 : v != null && !v.toString().isEmpty();
				out.put(g.put("state", done ? "1" : "0"));
			}
			return out;
		}
		}
		return null;
	}

	private List<JSONObject> lastExchanges(int n) {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject u : b.users.values()) {
			JSONArray a = u.optJSONArray("exchanges");
			for (int i = 0; a != null && i < a.length(); i++) all.add(a.optJSONObject(i));
		}
		java.util.Collections.sort(all, (x, y) -> Long.compare(y.optLong("time"), x.optLong("time")));
		return all.subList(0, Math.min(n, all.size()));
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static int compareVersions(String a, String c) {
		String[] x = a.split("\\."), y = c.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = toInt(i < x.length ? x[i] : "0") - toInt(i < y.length ? y[i] : "0");
			if (d != 0) return d;
		}
		return 0;
	}
}
