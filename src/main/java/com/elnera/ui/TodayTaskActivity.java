/*
 * Daily task screen: it shows a score, a level icon, a progress icon, a scratch card and a sorted
 * list of task items, and opens the sign-in, task list, wall, exchange and share flows. Every
 * onResume calls loadUserInfo, which requests the index data from EngineApi with
 * TodayTaskLoadCallback. The URL fields, score fields and taskItems start empty or zero and are
 * read by onClick and refreshView; openWebView treats an empty URL as not yet loaded and reloads
 * instead. The bonus button either requests a scratch score from scratchUrl or reveals the cached
 * "scratch_score" on the card.
 */
package com.elnera.ui;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnera.model.DiaItem;
import com.elnera.util.ChannelUtil;
import com.elnera.util.EngineApi;
import com.elnera.util.LogUtil;
import com.elnera.util.ShareManager;
import com.elnera.util.SystemUtils;
import com.elnera.widget.GuaGuaKa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 每日任务页面
 * 
 */
@ContentView(R.layout.activity_today_task)
public class TodayTaskActivity extends BaseActivity {
	/**
	 * The card is not clearable until a score has been set on it.
	 */
	@ViewInject(R.id.scratch_card)
	GuaGuaKa scratchCard;

	@ViewInject(R.id.level_icon)
	private ImageView levelIcon;
	@ViewInject(R.id.progress_icon)
	private ImageView progressIcon;
	@ViewInject(R.id.score_text)
	private TextView scoreText;
	@ViewInject(R.id.sign_text)
	private TextView signText;
	@ViewInject(R.id.share_text)
	private TextView shareText;
	@ViewInject(R.id.bonus_button)
	private TextView bonusButton;

	@ViewInject(R.id.list_views)
	private ListView listView;
	@ViewInject(R.id.invite_text)
	private TextView inviteText;
	private TodayTaskAdapter taskAdapter;

	private ShareManager helper;

	String shareUrl = "";

	/**
	 * refreshView sorts this list in place by DiaItem's natural order.
	 */
	ArrayList<DiaItem> taskItems = new ArrayList<DiaItem>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// helper exists once the user has shared from this screen
		if (this.helper != null)
			this.helper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.title_today_task);
		this.scratchCard.setClearable(false);
		this.scratchCard.setOnGetValueListener(new TodayScoreListener(this));
		this.bonusButton.setOnClickListener(this);
		this.shareText.setOnClickListener(this);
		this.inviteText.setOnClickListener(this);
		this.signText.setOnClickListener(this);
		this.taskAdapter = new TodayTaskAdapter(this);
		this.listView.setAdapter(this.taskAdapter);
		this.listView.setOnItemClickListener(new TodayTaskItemClickListener(this));
	}

	/**
	 * Index 1 compares the stored "signdate" with today's formatted date and calls signIn only if
	 * they differ. Indexes 2 and 6 both open TaskActivity, with 6 starting on page 1. Index 5
	 * keeps a new ShareManager in helper so that onActivityResult can forward share results to it.
	 * Other indexes do nothing.
	 */
	public void handleMenuAction(int index) {
		Intent intent = null;
		switch (index) {
		case 1:// 签到
			String signDate = SystemUtils.formatDate(new Date());
			boolean issign = this.getSettings().getString("signdate", "").equals(signDate);
			if (issign) {
				this.showLongToast(this.getString(R.string.tip_already_sign));
			} else {
				this.showLoadingDialog();
				this.signIn();
			}
			break;
		case 2:
			intent = new Intent(this, TaskActivity.class);
			this.startActivity(intent);
			break;
		case 3:// 应用墙
			intent = new Intent(this, WallActivity.class);
			this.startActivity(intent);
			break;
		case 4:
			intent = new Intent(this, BfExchangeActivity.class);
			this.startActivity(intent);
			break;
		case 5:
			this.helper = new ShareManager(this);
			this.helper.share();
			break;
		case 6:
			intent = new Intent(this, TaskActivity.class);
			intent.putExtra("pageindex", 1);
			this.startActivity(intent);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bonus_button:
			// The button is hidden on both paths.
			bonusButton.setVisibility(View.GONE);
			// A cached score of 0 means none is stored, so one is requested from scratchUrl.
			// Otherwise the card draws its hint, takes the value and becomes clearable so the user
			// can scratch it.
			this.scratchScore = this.getSettings().getLong("scratch_score", 0);
			if (this.scratchScore == 0) {
				this.showLoadingDialog();
				this.requestScratch(this.scratchUrl);
			} else {
				this.scratchCard.drawScratchHint();
				this.scratchCard.setValue(scratchScore);
				this.scratchCard.setClearable(true);
			}
			break;
		case R.id.share_text:
			this.openWebView(shareUrl, shareText);
			break;
		case R.id.invite_text:
			this.openWebView(inviteUrl, inviteText);
			break;
		case R.id.sign_text:
			this.openWebView(taskUrl, signText);
			break;
		}
	}

	String taskUrl = "";
	String inviteUrl = "";
	String rewardUrl = "";
	long scratchScore = 0;
	long todayScratchScore = 0;
	String scratchUrl = "";
	int selectedTaskId = 0;

	/**
	 * refreshView derives the score text, the icons and the bonus state from these two values.
	 */
	int usedScore = 0;
	int totalScore = 0;

	@Override
	protected void onResume() {
		super.onResume();
		loadUserInfo();
		// The loading dialog is shown right after the index request starts.
		this.showLoadingDialog();
	}

	// 刷新界面的入口
	public void loadUserInfo() {
		EngineApi.requestDiaIndex(this, new TodayTaskLoadCallback(this));
	}

	public void requestReward(String taskId) {
		EngineApi.requestReward(this, taskId, new TodayTaskSubmitCallback(this));
	}

	/**
	 * Posts to the given URL along with Wi-Fi info. ScratchScoreCallback handles the reply.
	 */
	public void requestScratch(String url) {
		EngineApi.postWithWifiInfo(this, url, new ScratchScoreCallback(this));
	}

	/**
	 * Posts the score string to the given URL. ScratchClaimCallback handles the reply.
	 */
	public void submitScore(String url, String score) {
		EngineApi.postTaskOut(this, url, score, new ScratchClaimCallback(this));
	}

	public void signIn() {
		EngineApi.requestMemberSign(this, new TodayTaskSignInCallback(this));
	}

	public void openWebView(String url, TextView view) {
		// A URL not loaded yet (empty) triggers a reload of user info instead of opening a page.
		if (url == null || url.equals("")) {
			this.loadUserInfo();
			this.showLoadingDialog();
		} else {
			// The query carries the uid, device ID, platType "1", the Wi-Fi SSID and BSSID, the
			// channel name, the device model and a millisecond timestamp. The page title is the
			// tapped TextView's text.
			String uid = this.getSettings().getUid();
			String devId = this.getSettings().getDeviceId();
			WifiManager wm = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiinfo = wm.getConnectionInfo();
			String ssid = wifiinfo.getSSID();
			String bssid = wifiinfo.getBSSID();
			String channel = ChannelUtil.getChannelName(this);
			String deviceType = android.os.Build.MODEL;
			String stamp = String.valueOf(System.currentTimeMillis());
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("uid", uid);
			paramsMap.put("deviceId", devId);
			paramsMap.put("platType", "1");
			paramsMap.put("wifiName", ssid);
			paramsMap.put("wifiMac", bssid);
			paramsMap.put("clientId", channel);
			paramsMap.put("deviceType", deviceType);
			paramsMap.put("tstamp", stamp);
			String fullUrl = EngineApi.buildQueryUrl(url, paramsMap);
			LogUtil.debug(fullUrl);
			SystemUtils.openWebPage(this, view.getText().toString(), fullUrl);
		}
	}

	/**
	 * surplus is max(total - used, 0). The score text uses (total - used) / 10 with integer
	 * division before the clamp, so -15 becomes -1 and then 0. For total 47 and used 12, the
	 * surplus is 35 and the text shows 3; the icons are level2 and progress_10, the bonus button
	 * shows and the card resets. With a surplus of 7, the text shows 0, the icons are level2 and
	 * progress_7, the button hides and the card draws its footer.
	 */
	public void refreshView() {
		Collections.sort(this.taskItems);
		this.taskAdapter.notifyDataSetChanged();
		this.scoreText.setText(String.format(this.getString(R.string.format_activation_value),
				String.valueOf(Math.max((this.totalScore - this.usedScore) / 10, 0))));
		int surplus = Math.max((this.totalScore - this.usedScore), 0);
		if (surplus > 5) {
			this.levelIcon.setImageResource(R.drawable.level2);
		} else {
			this.levelIcon.setImageResource(R.drawable.level1);
		}
		switch (surplus) {
		case 0:
			this.progressIcon.setImageResource(R.drawable.progress_0);
			break;
		case 1:
			this.progressIcon.setImageResource(R.drawable.progress_1);
			break;
		case 2:
			this.progressIcon.setImageResource(R.drawable.progress_2);
			break;
		case 3:
			this.progressIcon.setImageResource(R.drawable.progress_3);
			break;
		case 4:
			this.progressIcon.setImageResource(R.drawable.progress_4);
			break;
		case 5:
			this.progressIcon.setImageResource(R.drawable.progress_5);
			break;
		case 6:
			this.progressIcon.setImageResource(R.drawable.progress_6);
			break;
		case 7:
			this.progressIcon.setImageResource(R.drawable.progress_7);
			break;
		case 8:
			this.progressIcon.setImageResource(R.drawable.progress_8);
			break;
		case 9:
			this.progressIcon.setImageResource(R.drawable.progress_9);
			break;
		default:
			this.progressIcon.setImageResource(R.drawable.progress_10);
			break;
		}

		if (surplus < 10) {
			this.bonusButton.setVisibility(View.GONE);
			this.scratchCard.drawFooter();
		} else {
			this.bonusButton.setVisibility(View.VISIBLE);
			this.scratchCard.reset();
		}
	}
}
