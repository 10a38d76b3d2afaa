/*
 * Stand-in for the app's backend: the task, daily-task, question and red-bag endpoints
 * (newtasklist, downsuccess, newplatself, auditinfo2, shareback, diaindex, getreward, the scratch
 * card's draw and result urls, membersign, question, answer, adlist, redmine, redopen, reddetails).
 */
package backend;

import static backend.Accounts.toInt;
import static backend.Backend.BASE;
import static backend.Backend.add;
import static backend.Backend.count;
import static backend.Backend.err;
import static backend.Backend.list;
import static backend.Backend.obj;
import static backend.Backend.pay;
import static backend.Backend.today;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;

class Tasks {
	private final Backend b;

	Tasks(Backend b) {
		this.b = b;
	}

	/** The reply for this endpoint, or null when it is not one of its endpoints. */
	Object handle(String name, Backend.Req r) throws Exception {
		if (!name.matches("newtasklist|downsuccess|newplatself|auditinfo2|shareback|diaindex|getreward|draw|drawresult"
				+ "|membersign|question|answer|adlist|redmine|redopen|reddetails")) {
			return null;
		}
		JSONObject u = b.users.get(r.get("uid"));
		if (u == null) return obj("errMsg", "用户不存在", "message", "");
		JSONObject t = b.tasks.get(toInt(r.get("tid")));
		int type = t == null ? 0 : t.getInt("taskType");
		String today = today();
		switch (name) {
		case "newtasklist":
			return obj("errMsg", "", "finishs", list(u, "finishs"), "requests", list(u, "requests"), "tasks", b.seed.getJSONArray("tasks"));
		case "downsuccess":
			if (type != 1 && type != 2 && type != 8) return err("任务不存在");
			if (!requested(u, t)) add(u, "requests", obj("tid", t.getInt("id")));
			add(u, "download", obj("tid", t.getInt("id")));
			return err("");
		case "newplatself": {
			if (type != 1 && type != 2) return obj("errMsg", "任务不存在", "message", "");
			if (!requested(u, t)) return obj("errMsg", "请先下载安装任务应用", "message", "");
			JSONArray periods = t.getJSONArray("periods");
			int done = finishes(u, t);
			if (done >= periods.length()) return obj("errMsg", "该任务已全部完成", "message", "");
			JSONObject p = periods.getJSONObject(done);
			finish(u, t, p.getInt("out"), r.get("taskStep").matches("\\d+") ? toInt(r.get("taskStep")) : p.getInt("step"));
			return obj("errMsg", "", "message", "完成任务「" + t.getString("title") + "」，获得" + p.getInt("out") + "积分");
		}
		case "auditinfo2":
			if (t == null) return err("任务不存在");
			if (r.files.isEmpty()) return err("请上传截图");
			add(u, "proofs", obj("tid", t.getInt("id"), "content", r.get("content"), "files", new JSONArray(r.files.keySet())));
			return obj("errMsg", "", "message", "截图已提交，请等待审核");
		case "shareback": {
			if (type != 13) return err("任务不存在");
			for (int i = 0; i < list(u, "share").length(); i++) {
				JSONObject s = list(u, "share").getJSONObject(i);
				if (s.getInt("tid") == t.getInt("id") && s.getString("day").equals(today)) return err("今天已经分享过了");
			}
			add(u, "share", obj("tid", t.getInt("id")));
			int out = t.getJSONArray("periods").length() > 0 ? t.getJSONArray("periods").getJSONObject(0).getInt("out") : 0;
			pay(u, out);
			return obj("errMsg", "", "message", "分享成功，获得" + out + "积分");
		}
		case "diaindex": {
			JSONArray items = new JSONArray(), daily = b.seed.getJSONArray("daily");
			for (int i = 0; i < daily.length(); i++) {
				JSONObject d = daily.getJSONObject(i);
				int claimed = claimed(u, d), times = d.getInt("times");
				int state = claimed >= times ? 2 : count(u, d.getString("kind"), today) > claimed ? 1 : 0;
				items.put(obj("id", d.getInt("id"), "state", state, "type", d.getInt("type"), "title", d.getString("title"),
						"diamond", d.getInt("diamond"), "times", times, "finish", claimed));
			}
			JSONArray scratch = list(u, "scratch");
			JSONObject last = scratch.length() > 0 ? scratch.getJSONObject(scratch.length() - 1) : null;
			return obj("recordUrl", BASE + "dayrecord.action", "detailUrl", BASE + "daydetail.action", "playUrl", BASE + "dayplay.action",
					"drawUrl", BASE + "draw.action", "resultUrl", BASE + "drawresult.action", "total", u.optInt("diamonds"),
					"exchange", u.optInt("diamondsUsed"), "today", last != null && last.getString("day").equals(today) ? last.getLong("taskOut") : 0,
					"tasks", items);
		}
		case "getreward": {
			JSONObject d = null;
			JSONArray daily = b.seed.getJSONArray("daily");
			for (int i = 0; i < daily.length(); i++) if (daily.getJSONObject(i).getInt("id") == toInt(r.get("tid"))) d = daily.getJSONObject(i);
			if (d == null) return err("任务不存在");
			int claimed = claimed(u, d);
			if (claimed >= d.getInt("times")) return err("今天的奖励已经领取");
			if (count(u, d.getString("kind"), today) <= claimed) return err("任务还没有完成");
			add(u, "daily", obj("id", d.getInt("id")));
			u.put("diamonds", u.optInt("diamonds") + d.getInt("diamond"));
			return obj("errMsg", "", "taskOut", d.getInt("diamond"));
		}
		case "draw":
		case "drawresult": {
			JSONObject s = b.seed.getJSONObject("scratch");
			JSONArray values = s.getJSONArray("values");
			int value = values.getInt((u.getInt("uid") + Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) % values.length());
			if (count(u, "scratch", today) > 0) return err("今天已经刮过了，明天再来");
			if (u.optInt("diamonds") - u.optInt("diamondsUsed") < s.getInt("cost")) return err("活跃度不足，先完成每日任务");
			if (name.equals("draw")) return obj("errMsg", "", "taskOut", value);
			if (toInt(r.get("taskOut")) != value) return err("刮奖结果无效");
			add(u, "scratch", obj("taskOut", value));
			u.put("diamondsUsed", u.optInt("diamondsUsed") + s.getInt("cost"));
			pay(u, value);
			return obj("errMsg", "", "title", "刮刮卡", "taskOut", value);
		}
		case "membersign":
			if (count(u, "sign", today) > 0) return err("今天已经签到过了");
			add(u, "sign", obj());
			return obj("errMsg", "", "signTimes", String.valueOf(count(u, "sign", today.substring(0, 8))));
		case "question": {
			JSONObject q = question(u, null);
			if (q == null || count(u, "answers", today) > 0) return err("今天的题目已经答完了");
			return Backend.copy(q).put("merchant", q.getJSONObject("merchant").toString());
		}
		case "answer": {
			JSONObject q = question(u, r.get("aid"));
			if (q == null) return err("题目不存在或已经回答过了");
			if (!q.getString("answer").equals(r.get("answer"))) return err("回答错误");
			add(u, "answers", obj("id", q.getInt("id"), "answer", r.get("answer")));
			pay(u, q.getLong("taskOut"));
			return obj("errMsg", "", "money", String.valueOf(q.getLong("taskOut")));
		}
		case "adlist":
			return b.seed.getJSONArray("ads");
		case "redmine":
		case "redopen": {
			JSONObject bag = b.seed.getJSONObject("redbag");
			JSONArray bags = bag.getJSONArray("bags");
			long total = 0;
			for (int i = 0; i < bags.length(); i++) total += bags.getLong(i);
			int state = bag.getString("endDay").compareTo(today) < 0 ? 2 : count(u, "red", today) > 0 ? 3 : bags.length() == 0 ? 1 : 0;
			if (name.equals("redmine")) return obj("errMsg", "", "total", total, "left", bags.length(), "state", state);
			if (state != 0) return err(state == 1 ? "红包已经抢光了" : state == 2 ? "红包活动已结束" : "今天已经抢过红包了");
			long money = bags.getLong(0);
			bags.remove(0);
			add(u, "red", obj("money", money));
			pay(u, money);
			return obj("errMsg", "", "money", money);
		}
		case "reddetails": {
			JSONArray red = list(u, "red"), data = new JSONArray();
			int page = Math.max(toInt(r.get("pg")), 0), size = 10;
			long money = 0;
			for (int i = 0; i < red.length(); i++) money += red.getJSONObject(i).getLong("money");
			for (int i = red.length() - 1 - page * size; i >= 0 && i > red.length() - 1 - (page + 1) * size; i--) {
				JSONObject e = red.getJSONObject(i);
				Calendar c = Calendar.getInstance();
				c.setTimeInMillis(e.getLong("time"));
				data.put(obj("uid", u.getString("uid"), "money", String.valueOf(e.getLong("money")), "addTime",
						obj("time", e.getLong("time"), "hours", c.get(Calendar.HOUR_OF_DAY), "minutes", c.get(Calendar.MINUTE))));
			}
			return obj("errMsg", "", "money", money, "total", red.length(), "next", (page + 1) * size < red.length() ? page + 1 : -1,
					"data", data);
		}
		}
		return null;
	}

	private static boolean requested(JSONObject u, JSONObject t) throws Exception {
		JSONArray a = list(u, "requests");
		for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).getInt("tid") == t.getInt("id")) return true;
		return false;
	}

	private static int finishes(JSONObject u, JSONObject t) throws Exception {
		JSONArray a = list(u, "finishs");
		int n = 0;
		for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).getInt("tid") == t.getInt("id")) n++;
		return n;
	}

	/** Stores a finish in the shape newtasklist returns and pays its points. */
	private static void finish(JSONObject u, JSONObject t, long out, int step) throws Exception {
		add(u, "finishs", obj("tid", t.getInt("id"), "taskType", t.getInt("taskType"), "taskOut", out, "taskStep", step,
				"finishTime", obj("time", System.currentTimeMillis())));
		pay(u, out);
	}

	/** How many times today the reward of this daily item was taken; the scratch card pays through its result url. */
	private static int claimed(JSONObject u, JSONObject d) throws Exception {
		if (d.getString("kind").equals("scratch")) return count(u, "scratch", today());
		int n = 0;
		JSONArray a = list(u, "daily");
		for (int i = 0; i < a.length(); i++) {
			if (a.getJSONObject(i).getInt("id") == d.getInt("id") && a.getJSONObject(i).getString("day").equals(today())) n++;
		}
		return n;
	}

	/** The question with this id (or, for null, the first one) the user has not answered yet, or null. */
	private JSONObject question(JSONObject u, String id) throws Exception {
		JSONArray qs = b.seed.getJSONArray("questions"), answers = list(u, "answers");
		next:
		for (int i = 0; i < qs.length(); i++) {
			JSONObject q = qs.getJSONObject(i);
			if (id != null && !id.equals(q.getString("id"))) continue;
			for (int j = 0; j < answers.length(); j++) if (answers.getJSONObject(j).getInt("id") == q.getInt("id")) continue next;
			return q;
		}
		return null;
	}
}
