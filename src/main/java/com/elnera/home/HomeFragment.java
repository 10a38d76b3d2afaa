/*
 * Home screen fragment showing a six-item menu grid, user balance and level, a scrolling notice,
 * shortcut buttons and two floating tips, fed by server requests whose callbacks are the classes
 * in this package. onCreate builds menuItems and starts the scroll-message and domain requests.
 * onCreateView injects views through BaseFragment and binds click listeners. onActivityCreated
 * wires the grid, draws cached titles and requests the control config, whose callback calls
 * refreshMenuTitles again. The callbacks and runnables read package-private fields such as
 * activity, configDb, taskItems, packageButton, riseNumber and floatingTip directly, so those
 * fields must stay non-private.
 */
package com.elnera.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnera.R;
import com.elnera.adapter.IconItemAdapter;
import com.elnera.app.MyApplication;
import com.elnera.cache.JsonStrDao;
import com.elnera.model.JsonStr;
import com.elnera.model.MenuItem;
import com.elnera.model.PackTask;
import com.elnera.ui.ActiveActivity;
import com.elnera.ui.BfExchangeActivity;
import com.elnera.ui.ExchangeActivity;
import com.elnera.ui.ForwardActivity;
import com.elnera.ui.MainActivity;
import com.elnera.ui.MessageActivity;
import com.elnera.ui.PackageActivity;
import com.elnera.ui.QuestionActivity;
import com.elnera.ui.RedbagActivity;
import com.elnera.ui.RegisterActivity;
import com.elnera.ui.ResearchActivity;
import com.elnera.ui.RobRedBagActivity;
import com.elnera.ui.SpreadActivity;
import com.elnera.ui.SystemActivity;
import com.elnera.ui.TaskActivity;
import com.elnera.ui.TodayTaskActivity;
import com.elnera.ui.WallActivity;
import com.elnera.util.EngineApi;
import com.elnera.util.GuidePopupHelper;
import com.elnera.util.SystemUtils;
import com.elnera.widget.AutoScrollTextView;
import com.elnera.widget.RiseNumberTextView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fg_home)
public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	/**
	 * Separate from BaseFragment's private activity field; set in onCreate and used by this
	 * package's callbacks and runnables.
	 */
	Activity activity;
	/**
	 * Holds the six items in the order added in onCreate; refreshMenuTitles updates them by index
	 * and shows a filtered copy.
	 */
	private ArrayList<MenuItem> menuItems=new ArrayList<MenuItem>();
	private IconItemAdapter gridAdapter;
	@ViewInject(R.id.grid_view)
	private GridView gridView;
	@ViewInject(R.id.account_icon)
	private ImageView accountButton;
	@ViewInject(R.id.nickname_text)
	private TextView nicknameText;
	@ViewInject(R.id.level_icon)
	private TextView levelText;
	@ViewInject(R.id.popup_icon)
	private TextView popupButton;
	@ViewInject(R.id.package_text)
	TextView packageButton;
	@ViewInject(R.id.exchange_text)
	private TextView moneyText;
	@ViewInject(R.id.share_icon)
	private ImageView shareImage;
	@ViewInject(R.id.scroll_notice)
	AutoScrollTextView scrollNotice;
	@ViewInject(R.id.spread_layout)
	private LinearLayout spreadLayout;
	@ViewInject(R.id.msg_icon)
	private ImageView messageIcon;
	@ViewInject(R.id.secret_icon)
	private TextView secretTitle;
	@ViewInject(R.id.number)
	RiseNumberTextView riseNumber;
	@ViewInject(R.id.button5)
	private TextView todayTaskButton;
	@ViewInject(R.id.button6)
	private TextView robButton;
	@ViewInject(R.id.redbag_text)
	private TextView redbagButton;
	@ViewInject(R.id.question_text)
	private TextView questionButton;
	@ViewInject(R.id.active_text)
	private TextView activeButton;
	@ViewInject(R.id.popup_container)
	LinearLayout popupContainer;
	JsonStrDao configDb;//获取控制dao
	/**
	 * Created once by showFloatingTip and null until then, which refreshUserInfo checks so the tip
	 * is not inflated twice.
	 */
	View floatingTip;//显示提示消息
	/**
	 * Created once by showNoticeTip; it is hidden and marked dismissed when the package entry is
	 * opened.
	 */
	View noticeTip;//未完成任务提示消息
	
	//整个领取任务结构体
	ArrayList<PackTask> taskItems = new ArrayList<PackTask>();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		configDb = JsonStrDao.getInstance(activity);
		// Starts with the full menuItems list; refreshState soon swaps in a new adapter over the
		// possibly filtered copy.
		gridAdapter = new IconItemAdapter(getActivity(), menuItems);
		gridView.setAdapter(gridAdapter);
		popupButton.setOnClickListener(this);		
		riseNumber.setOnClickListener(this);
		gridView.setOnItemClickListener(this);
		scrollNotice.initScroll(activity.getWindowManager());
		scrollNotice.startScroll();
		accountButton.setOnClickListener(this);
		
		// Cached titles from the last control-config response are drawn first; fetchControlConfig
		// then refreshes them when its response arrives.
		refreshState();
		fetchControlConfig();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		/**账号*/
		case R.id.account_icon:
			// An empty username means not registered. Otherwise the host is cast to MainActivity,
			// so this fragment must be hosted there or the cast throws ClassCastException.
			if(getSettings().getUsername().equals(""))
				startActivity(new Intent(activity,RegisterActivity.class));
			else{
				((MainActivity)activity).selectTab(2);
			}
			break;
		/**等级*/
		case R.id.level_icon:
			String url=EngineApi.buildMemberLevelUrl(activity);
			SystemUtils.openWebPage(activity, getString(R.string.title_public_welfare), url);
			break;
		case R.id.popup_icon:
			// Inflates a detached copy of this fragment's own layout and hands it to
			// GuidePopupHelper.showGuidePopup.
			View popupView = LayoutInflater.from(activity).inflate(R.layout.fg_home, null);
			GuidePopupHelper.showGuidePopup(activity, popupView);
			break;
		// Reached both from riseNumber and from floatingTip, whose id showFloatingTip sets to
		// R.id.number. A visible floating tip is hidden and replaced by the notice tip before the
		// guide popup is shown.
		case R.id.number:
			if(floatingTip!=null&&floatingTip.getVisibility()==View.VISIBLE){
				floatingTip.setVisibility(View.GONE);
				showNoticeTip();
			}
			View popupV=LayoutInflater.from(activity).inflate(R.layout.fg_home, null);
			GuidePopupHelper.showGuidePopup(activity, popupV);
			break;
		/*首页的包裹*/
		case R.id.package_text:
			// Also reached from noticeTip, which carries R.id.package_text as its id. Storing
			// text_noticce as false stops refreshUserInfo from showing the floating tip again.
			if(noticeTip!=null&&noticeTip.getVisibility()==View.VISIBLE){
				noticeTip.setVisibility(View.GONE);
				getSettings().putBoolean("text_noticce", false);
			}
			Intent it=new Intent(activity, PackageActivity.class);
			// Passes the latest task list filled by TaskListCallback; it is empty if that request
			// has not succeeded yet.
			it.putExtra("object", taskItems);
            startActivity(it);
			break;
		/*首页的收益攻略*/
		case R.id.share_icon:
			String title=getString(R.string.details);
			SystemUtils.openWebPage(activity,title ,EngineApi.buildHelpUrl(activity));
			break;
		/*今日任务*/
		case R.id.button5:
			startActivity(new Intent(activity,TodayTaskActivity.class));
			break;
		/*页面的消息*/
		case R.id.msg_icon:
			startActivity(new Intent(activity,MessageActivity.class));
			break;
		
		/*抢红包*/
		case R.id.button6:
			startActivity(new Intent(activity,RobRedBagActivity.class));
			break;
			
		/*我要推广*/
		case R.id.spread_layout:
			activity.startActivity(new Intent(activity, SpreadActivity.class));
			break;
			
		case R.id.redbag_text:
			startActivity(new Intent(activity, RedbagActivity.class));
			break;
		/**遇到问题*/
		case R.id.question_text:
			startActivity(new Intent(activity, QuestionActivity.class));
			break;
			
		case R.id.active_text:
			startActivity(new Intent(activity, ActiveActivity.class));
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity=this.getActivity();
		// Order fixes the indexes that refreshMenuTitles and the control-mode filter depend on: 0
		// task, 1 wall, 2 system, 3 control5, 4 control4, and 5 the ad_home_dsjl item that opens
		// the exchange screens.
		menuItems.add(new MenuItem(R.drawable.ad_home_mrsy, getString(R.string.menu_task), getString(R.string.label_mtsr)));
		menuItems.add(new MenuItem(R.drawable.ad_home_lqsh, getString(R.string.menu_wall), getString(R.string.label_lqsh)));
		menuItems.add(new MenuItem(R.drawable.ad_home_xtsr, getString(R.string.menu_system), getString(R.string.label_xtsr)));
		menuItems.add(new MenuItem(R.drawable.ad_main_control5, getString(R.string.title_control_5), getString(R.string.title_desc_5)));
		menuItems.add(new MenuItem(R.drawable.ad_main_control4, getString(R.string.title_control_4), getString(R.string.title_desc_4)));
		menuItems.add(new MenuItem(R.drawable.ad_home_dsjl, getString(R.string.menu_forward), getString(R.string.label_dsjl)));
		// Both requests start before the view exists; their callbacks write to settings or to
		// scrollNotice when they return.
		fetchScrollMessage();
		fetchDomainMessage();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Must follow super.onCreateView, because the injected fields are null until xUtils has
		// injected the layout.
		bindClickListeners();
		return view;
	}
	
	private void bindClickListeners(){
		packageButton.setOnClickListener(this);
		levelText.setOnClickListener(this);
		shareImage.setOnClickListener(this);
		messageIcon.setOnClickListener(this);
		spreadLayout.setOnClickListener(this);
		todayTaskButton.setOnClickListener(this);
		redbagButton.setOnClickListener(this);
		robButton.setOnClickListener(this);
		questionButton.setOnClickListener(this);
		activeButton.setOnClickListener(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Dispatch is by icon resource, not position. Positions still match menuItems in control
		// mode because the only item removed there is the last one, index 5.
		final int icon=menuItems.get(position).getIcon();
		switch (icon) {
		case R.drawable.ad_home_mrsy:
			// In control mode the first two items open a fixed web page titled buy_item instead of
			// the task and wall screens.
			if(getSettings().getBoolean("iscontrol", false)){
				String url="http://m.eelly.com/goods-search.html?odst=5";
				SystemUtils.openWebPage(activity, getString(R.string.buy_item), url);
			}else{
				activity.startActivity(new Intent(getActivity(), TaskActivity.class));
			}
			
			break;
		case R.drawable.ad_home_lqsh:
			if(getSettings().getBoolean("iscontrol", false)){
				String url="http://m.eelly.com/goods-search.html?odst=1";
				SystemUtils.openWebPage(activity, getString(R.string.buy_item), url);
			}else{
				activity.startActivity(new Intent(getActivity(), WallActivity.class));
			}
			break;

		case R.drawable.ad_home_xtsr:
			activity.startActivity(new Intent(getActivity(), SystemActivity.class));
			break;
			
		case R.drawable.ad_home_dsjl:
			// checktype from the cached control config: non-empty and not "0" opens
			// BfExchangeActivity; anything else, or no entry, opens ExchangeActivity.
			JsonStr jsonStr = configDb.getJsonStr("checktype");
			if(jsonStr!=null&&!jsonStr.getJsonStr().equals("")&&!jsonStr.getJsonStr().equals("0")){
				activity.startActivity(new Intent(activity, BfExchangeActivity.class));
			}else{
				activity.startActivity(new Intent(activity, ExchangeActivity.class));
			}
			break;
		case R.drawable.ad_main_control4:
			activity.startActivity(new Intent(getActivity(), ForwardActivity.class));
			break;
		
		case R.drawable.ad_main_control5:
			activity.startActivity(new Intent(getActivity(), ResearchActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the screen, so balance, level and tips reflect the latest stored
		// settings.
		refreshUserInfo();
	}

	/**
	 * 首页请求系统跑马灯消息
	 */
	private void fetchScrollMessage(){
		EngineApi.requestRollingMsg(activity, new ScrollMessageCallback(this));
	}

	/**
	 * 请求弹出消息和domain
	 */
	private void fetchDomainMessage(){
		EngineApi.requestPopMsg(activity, new DomainMessageCallback(this));
	}
	
	/**
	 * 获取控制配置
	 */
	private void fetchControlConfig(){
		EngineApi.fetchControlConfig(new ControlConfigCallback(this));
	}
	
	/**
	 * 获取任务列表
	 */
	private void fetchTaskList(){
		EngineApi.requestGuide(activity, new TaskListCallback(this));
	}
	
	/**
	 * Copies cached non-empty titles and details onto menuItems. Keys 1 to 3 go to indexes 0 to 2,
	 * and keys 4, 5 and 6 go to indexes 5, 4 and 3; for example main_title4 renames the exchange
	 * item at index 5. Empty or missing entries leave the current text unchanged, and the adapter
	 * is then rebuilt.
	 */
	public void refreshMenuTitles(){
		JsonStr json = configDb.getJsonStr("main_title1");
		if(json!=null&&!json.getJsonStr().equals("")){
			menuItems.get(0).setTitle(json.getJsonStr());
		}
		JsonStr json2 = configDb.getJsonStr("main_title2");
		if(json2!=null&&!json2.getJsonStr().equals("")){
			menuItems.get(1).setTitle(json2.getJsonStr());
		}
		JsonStr json3 = configDb.getJsonStr("main_title3");
		if(json3!=null&&!json3.getJsonStr().equals("")){
			menuItems.get(2).setTitle(json3.getJsonStr());
		}
		JsonStr json4 = configDb.getJsonStr("main_title4");
		if(json4!=null&&!json4.getJsonStr().equals("")){
			menuItems.get(5).setTitle(json4.getJsonStr());
		}
		JsonStr json5 = configDb.getJsonStr("main_title5");
		if(json5!=null&&!json5.getJsonStr().equals("")){
			menuItems.get(4).setTitle(json5.getJsonStr());
		}
		JsonStr json6 = configDb.getJsonStr("main_title6");
		if(json6!=null&&!json6.getJsonStr().equals("")){
			menuItems.get(3).setTitle(json6.getJsonStr());
		}
		JsonStr details1 = configDb.getJsonStr("main_detail1");
		if(details1!=null&&!details1.getJsonStr().equals(""))
			menuItems.get(0).setDetail(details1.getJsonStr());
		JsonStr details2 = configDb.getJsonStr("main_detail2");
		if(details2!=null&&!details2.getJsonStr().equals(""))
			menuItems.get(1).setDetail(details2.getJsonStr());
		JsonStr details3 = configDb.getJsonStr("main_detail3");
		if(details3!=null&&!details3.getJsonStr().equals(""))
			menuItems.get(2).setDetail(details3.getJsonStr());
		JsonStr details4 = configDb.getJsonStr("main_detail4");
		if(details4!=null&&!details4.getJsonStr().equals(""))
			menuItems.get(5).setDetail(details4.getJsonStr());
		JsonStr details5 = configDb.getJsonStr("main_detail5");
		if(details5!=null&&!details5.getJsonStr().equals(""))
			menuItems.get(4).setDetail(details5.getJsonStr());
		JsonStr details6 = configDb.getJsonStr("main_detail6");
		if(details6!=null&&!details6.getJsonStr().equals(""))
			menuItems.get(3).setDetail(details6.getJsonStr());
		JsonStr secret = configDb.getJsonStr("miji_title");
		if(secret!=null&&!secret.getJsonStr().equals(""))
			secretTitle.setText(secret.getJsonStr());
		
		// Control mode shows the grid without index 5 (the exchange item). menuItems keeps all six,
		// so the index-based updates above find them on every call.
		ArrayList<MenuItem> shownItems=new ArrayList<MenuItem>(menuItems);
		if(getSettings().getBoolean("iscontrol", false)){
			shownItems.remove(5);
		}
		// A new adapter is set on every call because the shown list is a fresh copy each time.
		gridAdapter=new IconItemAdapter(activity, shownItems);
		gridView.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Shows the package entry only for users without a stored inviter, requests the task list
	 * until all tasks are done, then redraws the menu from cache.
	 */
	private void refreshState(){
		if(getSettings().getString("inviter", "").equals("")){
			packageButton.setVisibility(View.VISIBLE);
			
		}
		else{
			packageButton.setVisibility(View.GONE);
		}
		// TaskListCallback sets notifyEnabled once all six tasks are in state 1, after which the
		// task list is no longer requested here.
		if(!MyApplication.getInstance().notifyEnabled)
			fetchTaskList();
		
		refreshMenuTitles();
	}
	
	public void refreshUserInfo(){
		if(riseNumber!=null){
			nicknameText.setText(getSettings().getUid());
			if(!getSettings().getExchange().equals("")){
				// The exchange setting is formatted with SystemUtils.formatWanPlain and parsed as
				// a float for the counting animation.
				riseNumber.setTargetValue(Float.parseFloat(SystemUtils.formatWanPlain(getSettings().getExchange())));
				riseNumber.start();
			}
			if(!getSettings().getTotal().equals(""))
				moneyText.setText(SystemUtils.formatWan(getSettings().getTotal()));
			levelText.setText("LV"+getSettings().getString("introlvl", "0"));	
		}
		
		// Shows the floating tip once per fragment when exchange is a whole number at most 300000
		// and text_noticce is still true. "250000" shows it and "300001" does not; a non-numeric
		// value makes Long.parseLong throw NumberFormatException.
		if(!TextUtils.isEmpty(getSettings().getExchange())&&floatingTip==null&&Long.parseLong(getSettings().getExchange())<=300000&&getSettings().getBoolean("text_noticce", true)){
			showFloatingTip();
		}
		
		if(robButton!=null){
			// The rob button is visible only when redBtn is "0"; a missing value defaults to "1"
			// and hides it.
			if(getSettings().getString("redBtn", "1").equals("0")){
				robButton.setVisibility(View.VISIBLE);
			}else{
				robButton.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 显示悬浮提示
	 */
	public void showFloatingTip(){
		// The null check keeps the tip from being inflated and added to popupContainer twice;
		// adding a view that already has a parent throws IllegalStateException.
		if(floatingTip==null){
			floatingTip = LayoutInflater.from(getActivity()).inflate(R.layout.fg_popupwindow_msg, null);
			((TextView)floatingTip.findViewById(R.id.txt_msg)).setText(R.string.text_tip1);
			// Giving the tip riseNumber's id routes its clicks to the R.id.number case of onClick.
			floatingTip.setId(R.id.number);
			floatingTip.setOnClickListener(this);
			// Positioning waits 500 ms so riseNumber has been laid out when PopupPositionRunnable
			// reads its screen location.
			new Handler().postDelayed(new PopupPositionRunnable(this), 500);
		}
	}
	
	/**
	 * 首页显示未完成任务提醒
	 */
	public void showNoticeTip(){
		// Shown only while packageButton is visible; the id R.id.package_text routes its clicks to
		// the package case of onClick.
		if(noticeTip == null&&packageButton.getVisibility()==View.VISIBLE){
			noticeTip = LayoutInflater.from(getActivity()).inflate(R.layout.fg_popupwindow_msg, null);
			((TextView)noticeTip.findViewById(R.id.txt_msg)).setText(R.string.text_tip2);
			noticeTip.setId(R.id.package_text);
			noticeTip.setOnClickListener(this);
			new Handler().postDelayed(new ShowAtOffsetTask(this), 500);
		}
	}
}
