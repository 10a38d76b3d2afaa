/*
 * Shows one app-download task: a WebView with the task's detail page and a progress-bar button.
 * The button's label and tap action depend on whether the app is installed, whether its APK is
 * downloaded and parseable, or whether a download is waiting, running, stopped or in some other
 * state. The activity is the xUtils ProgressCallback for its download, so progress, success and
 * errors update both the button and a notification keyed by the task id, and a success is reported
 * to the server. Launching or installing the app sets awaitingInstall, and the next onResume then
 * checks the stored AppTask to offer the options dialog.
 */
package com.elnera.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.elnera.cache.AppTaskDao;
import com.elnera.model.AppTask;
import com.elnera.model.DataTask;
import com.elnera.ssh.R;
import com.elnera.util.CustomDialog;
import com.elnera.util.DialogHelper;
import com.elnera.util.EngineApi;
import com.elnera.util.LogUtil;
import com.elnera.util.ShareJsInterface;
import com.elnera.util.SystemUtils;
import com.elnera.util.TaskManager;
import com.elnera.util.down.DownloadInfo;
import com.elnera.util.down.DownloadManager;
import com.elnera.util.down.DownloadService;
import com.elnera.util.down.DownloadState;
import com.elnera.widget.MyProgressBar;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_appweb)
public class AppWebActivity extends BaseActivity implements
		Callback.ProgressCallback<File> {

	static final Logger logger = LoggerFactory
			.getLogger(AppWebActivity.class);

	@ViewInject(R.id.menuLayout)
	private LinearLayout menuLayout;

	@ViewInject(R.id.webView)
	private WebView webView;

	@ViewInject(R.id.progressBar)
	private MyProgressBar progressBar;

	private String pageUrl;

	private String fileName;

	/**
	 * Built as downloadDir plus the last segment of the download URL; it is both the download
	 * target and the file checked for installation.
	 */
	String filePath;

	DataTask detail;

	AppTaskDao taskStore;

	private String packageName;

	/**
	 * Refreshed on each onResume; it decides what a tap on the progress bar does.
	 */
	private boolean installed = false;

	private Notification notification;

	private NotificationManager notificationManager;

	/**
	 * The DownloadInfo whose state onClick checks; it is set in onResume, or in onClick when no
	 * manager entry exists.
	 */
	DownloadInfo downloadTask;

	DownloadManager downloadManager;

	private PendingIntent pendingIntent;

	private PopupWindow menuPopup;

	private ShareJsInterface shareBridge;

	/**
	 * Set when the app is launched or the installer is opened; the next onResume that is not the
	 * first consumes it.
	 */
	private boolean awaitingInstall = false;

	private boolean firstResume = true;

	private final String downloadDir = Environment
			.getExternalStorageDirectory().getPath() + "/Lezhuan/";

	/**
	 * The last percentage computed in onLoading, from 0 to 100.
	 */
	private long progress = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.app_detail);

		// 透明背景
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setBackgroundResource(R.color.gray_bg);

		// 自动加载图片
		webView.getSettings().setLoadsImagesAutomatically(true);
		// 网页编码
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// 启用JS
		webView.getSettings().setJavaScriptEnabled(true);

		loadDetail();

		firstResume = true; // onResume在onCreate后也会执行一次
	}

	private void loadDetail() {

		// The task comes from the serializable extra "object" or, failing that, from the int extra
		// "tid" looked up through TaskManager, which is what the notification's PendingIntent
		// supplies. With neither, the activity finishes and returns before any other field is set.
		detail = (DataTask) getIntent().getSerializableExtra("object");
		if (detail == null) {
			long tid = getIntent().getIntExtra("tid", 0);
			if (tid != 0) {
				detail = TaskManager.getInstance(this).getTaskById((int) tid);
			}
			if (detail == null) {
				finish();
				return;
			}
		}

		String url = detail.getDlurl();
		// For example, a URL ending in /files/game.apk gives the fileName game.apk and the
		// filePath downloadDir + game.apk.
		fileName = url.substring(url.lastIndexOf("/") + 1);
		filePath = downloadDir + fileName;
		packageName = detail.getPackageName();

		pageUrl = EngineApi.buildTaskDetailUrl(this, "1",
				String.valueOf(detail.getId()));

		shareBridge = new ShareJsInterface(this);
		webView.loadUrl(pageUrl);
		webView.setWebViewClient(new AppWebViewClient(this));

		progressBar.setOnClickListener(this);
		menuLayout.setOnClickListener(this);
		// The bridge is exposed to page scripts under the name "demo".
		webView.addJavascriptInterface(shareBridge, "demo");

		taskStore = AppTaskDao.getInstance(this);
		downloadManager = DownloadService.getDownloadManager();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// firstResume skips the resume that directly follows onCreate, so the pending check runs
		// only after returning from the launched app or the installer.
		if (awaitingInstall && !firstResume) {
			// 尝试去获取金额
			checkPendingTask();
			// 重置为初始状态
			awaitingInstall = false;
		}

		// The button state is chosen in priority order: an installed app first, then a valid APK
		// at filePath, then the download manager's entry for this task id.
		firstResume = false;

		/**
		 * 根据系统的包判断是否(为 未安装|已安装|正在下载 的任务)
		 */
		installed = isPackageInstalled(packageName);

		/*
		 * 更新进度条状态
		 */
		if (installed) {
			progressBar.setText(R.string.open);
		} else if (new File(filePath).exists()
				&& isApkFileValid(downloadDir)) {
			// The file must both exist and parse as a package, so a partial download fails here
			// and falls through to the download states.
			progressBar.setText(R.string.install);
		} else {
			downloadTask = downloadManager.getTaskById(detail.getId());
			// With no manager entry, a new DownloadInfo is created but not started; only a tap on
			// the button starts it.
			if (downloadTask == null) {
				// 创建初始任务
				downloadTask = new DownloadInfo(detail.getId(),
						detail.getDlurl(), filePath);

				// 重置进度条显示
				progressBar.setText(R.string.download);
			} else {
				if (downloadTask.getState() == DownloadState.STARTED
						|| downloadTask.getState() == DownloadState.WAITING) {
					// A running or queued download is stopped, and an AppWebStartTask built with
					// this activity is posted to run 2 * 1000 ms later on this thread's looper.
					downloadManager.stop(downloadTask);

					new Handler().postDelayed(new AppWebStartTask(this),
							2 * 1000);
				} else if (downloadTask.getState() == DownloadState.STOPPED) {
					progressBar.setText(R.string.resume);
				} else {
					// Every state other than STARTED, WAITING and STOPPED reaches this branch.
					showNotification();
					progressBar.setText(R.string.downloading);
				}
			}
		}
	}

	/**
	 * 判断是否安装包
	 * 
	 * @param packageName
	 *            包名
	 * @return
	 */
	public boolean isPackageInstalled(String packageName) {

		// Scans the installed applications one by one; a null packageName returns false, because
		// String.equals(null) is false.
		final PackageManager packageManager = getPackageManager();
		List<ApplicationInfo> pinfo = packageManager
				.getInstalledApplications(0);

		for (int i = 0; i < pinfo.size(); i++) {
			if (pinfo.get(i).packageName.equals(packageName))
				return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);

		switch (v.getId()) {
		// 打开菜单
		case R.id.menuLayout:
			// A new popup is inflated and wired on each menu tap, and its three items route back
			// into this same onClick.
			final View menuView = LayoutInflater.from(AppWebActivity.this)
					.inflate(R.layout.view_menu, null);

			menuPopup = new PopupWindow(menuView,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);
			menuView.findViewById(R.id.menu_no_rewar_task).setOnClickListener(
					this);
			menuView.findViewById(R.id.menu_clear_cache).setOnClickListener(
					this);
			menuView.findViewById(R.id.menu_help).setOnClickListener(this);
			menuPopup.setTouchable(true);
			menuPopup.setBackgroundDrawable(new ColorDrawable(getResources()
					.getColor(R.color.transparent_half)));
			// Shown 10 pixels above the anchor's bottom edge.
			menuPopup.showAsDropDown(v, 0, -10);
			break;

		case R.id.progressBar:
			if (installed) {
				startActivity(getPackageManager().getLaunchIntentForPackage(
						packageName));
				// Setting the flag here makes the return to this activity trigger checkPendingTask
				// in onResume.
				awaitingInstall = true;
				// 在 resume中接收
			} else if (new File(filePath).exists() && isApkFileValid(downloadDir)) {
				SystemUtils.installApk(this, filePath);
				awaitingInstall = true;
			} else {
				try {
					// Only the manager's lookup decides whether to create a new download; the
					// state checks below read the downloadTask field, last set in onResume or by
					// this branch.
					DownloadInfo tempDownload = downloadManager
							.getTaskById(detail.getId());
					if (tempDownload == null) {
						downloadTask = new DownloadInfo(detail.getId(),
								detail.getDlurl(), filePath);
						downloadManager.start(downloadTask,
								AppWebActivity.this);
					} else {
						// A STARTED download is paused, a STOPPED or ERROR download is restarted,
						// and any other state, such as WAITING, is ignored.
						if (downloadTask.getState() == DownloadState.STARTED) {
							// 暂停下载
							downloadManager.stop(downloadTask);
						} else if (downloadTask.getState() == DownloadState.STOPPED
								|| downloadTask.getState() == DownloadState.ERROR) {
							downloadManager.start(downloadTask,
									AppWebActivity.this);
						}
					}

				} catch (Exception e) {
					// An exception from the download manager is only printed, and the button keeps
					// its current label.
					e.printStackTrace();
				}

			}
			break;

		case R.id.menu_no_rewar_task:
			if (menuPopup != null && menuPopup.isShowing()) {
				menuPopup.dismiss();
			}
			startActivity(new Intent(AppWebActivity.this,
					NoRewardActivity.class));
			break;

		case R.id.menu_help:

			if (menuPopup != null && menuPopup.isShowing()) {
				menuPopup.dismiss();
			}
			startActivity(new Intent(AppWebActivity.this, HelpActivity.class));
			break;

		case R.id.menu_clear_cache:
			if (menuPopup != null && menuPopup.isShowing()) {
				menuPopup.dismiss();
			}
			// Cancel and confirm are handled by AppWebCancelListener and ClearCacheListener, each
			// built with this activity.
			DialogHelper.showTitledChoice(this, getString(R.string.clear_cache),
					getString(R.string.clear_cache_desc),
					getString(R.string.cancel), getString(R.string.confirm),
					new AppWebCancelListener(this), new ClearCacheListener(
							this));
			break;

		default:
		}
	}

	/**
	 * 判断apk是否有效
	 * 
	 * @return true 有效false 无效
	 */
	private boolean isApkFileValid(String dir) {
		boolean result = true;
		try {
			// getPackageArchiveInfo returns null when the file is not a readable package, so a
			// truncated or corrupt file counts as invalid; any exception is logged and also
			// treated as invalid.
			PackageInfo info = this.getPackageManager().getPackageArchiveInfo(
					filePath, PackageManager.GET_ACTIVITIES);
			if (info == null) {
				return false;
			}
		} catch (Exception e) {
			LogUtil.errorWithThrowable("*****解析未安装的 apk 出现异常 *****"
					+ e.getMessage(), e);
			return false;
		}
		return result;
	}

	/*
	 * 分享接口
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Activity results are forwarded only when the bridge holds a share helper; otherwise they
		// are dropped.
		if (shareBridge != null && shareBridge.getShareUtil() != null)
			shareBridge.getShareUtil().onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 显示notification
	 */
	public void showNotification() {

		// Builds a fresh notification; tapping it reopens this activity with the extra "tid",
		// which loadDetail uses when "object" is absent.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = getResources().getString(R.string.downloading);
		notification.when = System.currentTimeMillis();

		Intent notificationIntent = new Intent(this, AppWebActivity.class);
		notificationIntent.putExtra("tid", detail.getId());

		// 要求加上FLAG_UPDATE_CURRENT flag，可以保证extra的内容会正常传递过来。
		pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification = Notification.Builder.recoverBuilder(this, notification).setContentTitle(detail.getTitle())
				.setContentText(getString(R.string.download)).setContentIntent(pendingIntent).build();
		// Assigning flags replaces any earlier flags with auto-cancel alone.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// The task id is the notification id, so later notify and cancel calls with the same id
		// update or remove this entry.
		notificationManager.notify(detail.getId(), notification);
	}

	/**
	 * 更新notification
	 */
	public void updateNotification(String progress) {
		// The notification is created on first use, so progress callbacks that arrive before
		// onStarted still have one to update.
		if (notification == null) {
			showNotification();
		}
		notification = Notification.Builder.recoverBuilder(this, notification).setContentTitle(detail.getTitle())
				.setContentText(progress).setContentIntent(pendingIntent).build();
		notificationManager.notify(detail.getId(), notification);
	}

	/**
	 * 通知服务端,已下载成功
	 * 
	 * @param tid
	 */
	public void reportDownloaded(String tid) {
		EngineApi
				.reportDownloadSuccess(this, tid, new AppWebFreshCallback(this));
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
		LogUtil.debug("onCancelled:" + cex.getLocalizedMessage());
		progressBar.setText(R.string.resume);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		LogUtil.debug("onFailure:error:" + ex.getLocalizedMessage());
		// The error is shown on both the button and the notification.
		progressBar.setText(R.string.error);
		updateNotification(getString(R.string.error));
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onSuccess(File result) {
		onDownloadComplete(result);
	}

	public void onDownloadComplete(File result) {
		// Sets 100%, reports the task id to the server through AppWebFreshCallback, and then
		// cancels the notification it has just updated, so the finish text is removed at once.
		LogUtil.debug("onSuccess:" + result.getAbsolutePath());
		progressBar.setText(R.string.finish);
		progressBar.setProgress(100);
		updateNotification(getString(R.string.finish_tip));
		reportDownloaded(String.valueOf(detail.getId()));
		notificationManager.cancel(detail.getId());
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
		// Integer percentage: a total of 2,000,000 with a current of 500,000 gives 50, while a
		// total of 0 throws ArithmeticException.
		progress = (current * 100) / total;
		LogUtil.debug(progress + "%,total:" + total + ",current:" + current
				+ ",isUploading:" + isDownloading);
		progressBar.setText(R.string.downloading);
		progressBar.setProgress((int) progress);
		// The notification text is the finish_tip string followed by the percentage.
		updateNotification(getText(R.string.finish_tip) + "" + progress + "%");
	}

	@Override
	public void onStarted() {
		LogUtil.debug("onStart");
		progressBar.setText(R.string.downloading);
		// Each start rebuilds the notification, replacing the one with the same id.
		showNotification();
	}

	@Override
	public void onWaiting() {
	}

	/*
	 * 获取amount or Dialog
	 */
	public void checkPendingTask() {
		// Looks up the stored AppTask by task id and does nothing when there is no record. The
		// options dialog appears only when curSec is above 1 and the unget_noticce setting, which
		// defaults to true, is on.
		AppTask task = taskStore.getTask(detail.getId());
		if (task != null) {
			logger.debug("onresume " + task.toString());
			LogUtil.error("onresume " + task.toString());

			if (task.getCurSec() > 1) {
				if (getSettings().getBoolean("unget_noticce", true)) {
					new CustomDialog(this).showOptions();
				}
			}
		}
	}
}
