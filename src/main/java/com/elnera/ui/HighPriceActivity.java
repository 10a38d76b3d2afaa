/*
 * Task detail screen that loads a task's info page in a WebView. One bottom progress button either
 * opens the installed app, installs a valid downloaded APK, or starts, pauses and resumes the
 * download. An upload entry appears for claimable tasks or tasks with a remark. The task comes
 * from the "task" extra, or from a "tid" extra looked up in TaskManager. loadTask sets apkPath,
 * downloadManager and the views that onResume and onClick depend on. Download progress arrives
 * through this activity's ProgressCallback methods, which update the button and a notification; on
 * success the download is reported through EngineApi and installation starts.
 */
package com.elnera.ui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.elnera.model.DataTask;
import com.elnera.util.EngineApi;
import com.elnera.util.LogUtil;
import com.elnera.util.ShareJsInterface;
import com.elnera.util.SystemUtils;
import com.elnera.util.TaskManager;
import com.elnera.util.down.DownloadInfo;
import com.elnera.util.down.DownloadManager;
import com.elnera.util.down.DownloadState;
import com.elnera.util.down.DownloadService;
import com.elnera.widget.MyProgressBar;

import java.io.File;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.ProgressCallback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_high_price)
public class HighPriceActivity extends BaseActivity implements ProgressCallback<File>{
	
	
	@ViewInject(R.id.pb_task_progress_setting)
	private MyProgressBar progressBar;
	@ViewInject(R.id.pageFrame)
	private WebView webView;
	@ViewInject(R.id.uploadLayout)
	private LinearLayout uploadLayout;
	@ViewInject(R.id.bottomLayout)
	private LinearLayout bottomLayout;

	private String fileName;

	//APK存储位置
	private final String downloadDir = Environment.getExternalStorageDirectory().getPath() + "/Lezhuan/";
	private String apkPath;
	private String url;

	/**
	 * Created by showNotification and reused by updateNotification, so tapping any version of the
	 * notification reopens this screen with the task id.
	 */
	private PendingIntent pendingIntent;

	private DataTask task;
	DownloadManager downloadManager;
	DownloadInfo downloadTask;
	
	/**
	 * Whole percent, 0 to 100, from the latest onLoading call.
	 */
	private long progress = 0;
	private Notification notification;
	private NotificationManager notificationManager;
	
	private ShareJsInterface jsBridge;
	
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置标题
		setTitle(R.string.lable_task_info);
		//配置webView
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setBackgroundResource(R.color.activity_bg);
		webView.getSettings().setLoadsImagesAutomatically(true);//设置加载网页时是否加载图像资源，默认为true，在必要的时候或者需要提高网页的加载速度时可以设置为false
		webView.getSettings().setDefaultTextEncodingName("utf-8");//设置文本编码
		webView.getSettings().setJavaScriptEnabled(true);//如果要在网页中执行javascript，可以把用于设置是否允许执行js的变量值设置为true
		
		loadTask();
		
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		// Checked in order: installed app, then a parseable APK on disk, then the download
		// manager's record for this task id. No record creates a DownloadInfo without starting it.
		// STARTED or WAITING stops it and posts HighPriceStartTask after 2000 ms. STOPPED shows
		// the starting label. Any other state shows the notification and the downloading label.
		if(SystemUtils.isPackageInstalled(this, task.getPackageName())){
			progressBar.setText(R.string.lable_open_task);
			progressBar.resetProgress(false);
		}else if(new File(apkPath).exists() && isApkValid(downloadDir)){
			progressBar.setText(R.string.lable_install_task);
			progressBar.resetProgress(false);
		}else{
			progressBar.resetProgress(true);
			downloadTask = downloadManager.getTaskById(task.getId());
			if(downloadTask == null){
				downloadTask = new DownloadInfo(task.getId(), task.getDlurl(), apkPath);
				progressBar.setText(R.string.lable_start_task);
			} else if(downloadTask.getState() == DownloadState.STARTED || downloadTask.getState() == DownloadState.WAITING ){
				downloadManager.stop(downloadTask);
				new Handler().postDelayed(new HighPriceStartTask(this), 2000);
			} else if(downloadTask.getState() == DownloadState.STOPPED){
				progressBar.setText(R.string.lable_starting_task);
			} else{
				showNotification();				
				progressBar.setText(R.string.lable_downloading_task);
			} 
		}
	}
	/**
	 * 检测文件合法性
	 * 
	 * @param downloadDir
	 * @return
	 */
	public boolean isApkValid(String downloadDir) {
		boolean valid = false;
		try {

			PackageManager pm = getPackageManager();

			// getPackageArchiveInfo returns null for a file it cannot parse as a package, such as
			// a partial download, so null means invalid; an exception is logged and also yields
			// false.
			PackageInfo info = pm.getPackageArchiveInfo(apkPath,PackageManager.GET_ACTIVITIES);
           
			if (info != null) {
				valid = true;
			}
		} catch (Exception e) {
			LogUtil.errorWithThrowable(
					"*****解析未安装的 apk 出现异常 *****" + e.getMessage(), e);
		}
		return valid;
	}
	/**
	 * 加载任务
	 */
	
	public void loadTask(){
		task = (DataTask) getIntent().getSerializableExtra("task");
		if(task == null){
			// A missing "tid" extra reads as the default 0, which skips the lookup; with no task
			// found the activity finishes and the rest of setup is skipped.
			long tid = getIntent().getIntExtra("tid", 0);
			if(tid != 0){
				task = TaskManager.getInstance(this).getTaskById((int)tid);
			}
			if(task == null){
				finish();
				return;
			}
		}
		// Takes the text after the last slash, so "a/b/game.apk" gives "game.apk"; with no slash,
		// lastIndexOf gives -1 and the whole string is used.
		fileName = task.getDlurl().substring(task.getDlurl().lastIndexOf("/") + 1);
		
		apkPath = downloadDir + fileName;
		url = EngineApi.buildTaskInfoUrl(this,String.valueOf(task.getId()));
		webView.loadUrl(url);
		webView.setWebViewClient(new HighPriceWebViewClient(this));
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		jsBridge = new ShareJsInterface(this);
		webView.addJavascriptInterface(jsBridge, "demo");
		
		progressBar.setOnClickListener(this);
		
		downloadManager = DownloadService.getDownloadManager();
		if(TextUtils.isEmpty(task.getDlurl())){
			progressBar.setVisibility(View.GONE);
		}else{
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setOnClickListener(this);
		}
		
		// The upload entry shows when the task is claimable or has a non-empty remark; the bottom
		// bar is hidden only when both it and the progress button are gone.
		if(TaskManager.getInstance(this).isTaskClaimable(task)){
			uploadLayout.setVisibility(View.VISIBLE);
			uploadLayout.setOnClickListener(this);
		}else{
			if(!TextUtils.isEmpty(task.getRemark())){
				uploadLayout.setVisibility(View.VISIBLE);
				uploadLayout.setOnClickListener(this);
			}else{
				uploadLayout.setVisibility(View.GONE);
			}
		}
		
		if(progressBar.getVisibility() == View.GONE && uploadLayout.getVisibility() == View.GONE){
			bottomLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * 显示下载通知
	 */
	public void showNotification(){
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon =R.drawable.icon; 
		notification.tickerText = getResources().getString(R.string.lable_downloading_task);
		notification.when = System.currentTimeMillis();
		Intent intent = new Intent(this,HighPriceActivity.class);
		intent.putExtra("tid", task.getId());
		
		// Request code 0 with FLAG_UPDATE_CURRENT reuses the existing pending intent and refreshes
		// its tid extra.
		pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification = Notification.Builder.recoverBuilder(this, notification).setContentTitle(task.getTitle()).setContentText(getString(R.string.lable_start_task)).setContentIntent(pendingIntent).build();
		notification.flags=Notification.FLAG_AUTO_CANCEL;   //点击后自动清除通知
		// The task id is the notification id, so later updates and the cancel on success act on
		// this same notification.
		notificationManager.notify(task.getId(), notification);
	}
	@Override
	public void onSuccess(File result) {
		onDownloadComplete(result);
	}

	@Override
	public void onWaiting() {
	}
	@Override
	public void onCancelled(CancelledException cex) {
		LogUtil.debug("onCancelled:" + cex.getLocalizedMessage());
		progressBar.setText(R.string.lable_starting_task);
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		LogUtil.debug("onFailure:error:" + ex.getLocalizedMessage());
		showShortToast(getString(R.string.lable_download_fail));
		progressBar.setText(R.string.lable_download_fail);
		updateNotification(getString(R.string.lable_download_fail));
		
	}
	@Override
	public void onFinished() {
	}
	@Override
	public void onStarted() {
		LogUtil.debug("onStart");
		showShortToast(getString(R.string.lable_start_task));
		progressBar.setText(R.string.lable_downloading_task);
		showNotification();
	}
	
	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Multiplying before dividing keeps whole-percent precision in long arithmetic: total
		// 2,000,000 with current 500,000 gives 25.
		progress =current * 100 / total;
		LogUtil.debug(progress+"%"+",total:"+total+",current:"+current+",isUploading:"+isUploading);
		progressBar.setText(R.string.lable_downloading_task);
		progressBar.setProgress((int)progress);
		
		updateNotification(getText(R.string.lable_downloaded).toString()+progress+"%");
	}
	
	/**
	 * The notification is updated to downloaded and then cancelled by task id, so it does not
	 * remain after success. The success report is sent before the installer is launched.
	 */
	public void onDownloadComplete(File result) {
		LogUtil.debug("onSuccess:" + result.getAbsolutePath());
		progressBar.setText(R.string.lable_task_install);
		progressBar.setProgress(100);
		
		updateNotification(getString(R.string.lable_downloaded));
		notificationManager.cancel(task.getId());
		//上报任务完成，后台开启自动匹配
		bindDownloadCallback();
		
		SystemUtils.installApk(this, apkPath);
	}
	@Override
	public void onClick(View v) {
		
		super.onClick(v);
		switch (v.getId()) {
		// Same checks as onResume. For a download, no record creates and starts one. STARTED
		// pauses it. STOPPED or ERROR restarts it with this activity as callback. WAITING and
		// other states do nothing. When a record exists, the downloadTask field set by onResume is
		// used.
		case R.id.pb_task_progress_setting://下载文件
			if(SystemUtils.isPackageInstalled(this, task.getPackageName())){
				startActivity(getPackageManager().getLaunchIntentForPackage(task.getPackageName()));
			}else if(new File(apkPath).exists() && isApkValid(downloadDir)){
				SystemUtils.installApk(this, apkPath);
			}else{
				try {
					if(downloadManager.getTaskById(task.getId()) == null){
						downloadTask = new DownloadInfo(task.getId(), task.getDlurl(), apkPath);
						downloadManager.start(downloadTask,this);
					} else if(downloadTask.getState() == DownloadState.STARTED){
						downloadManager.stop(downloadTask);
					}else if(downloadTask.getState() == DownloadState.STOPPED || downloadTask.getState() == DownloadState.ERROR){
						downloadManager.start(downloadTask,this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		
			break;
		case R.id.uploadLayout://提交文件
			
			Intent upIntent = new Intent(this,UpLoadImgActivity.class);
			upIntent.putExtra("task", task);
			startActivity(upIntent);
			break;
		default:
			break;
		}
	}
	/**
	 * 绑定下载完成回调
	 */
	public void bindDownloadCallback(){
		// The task id is sent as a string, and the response goes to a HighPriceCallback built with
		// this activity.
		EngineApi.reportDownloadSuccess(this, String.valueOf(task.getId()), new HighPriceCallback(this));
	}
	
	public void updateNotification(String msg){
		// When no notification exists yet, one is built first, which also sets notificationManager
		// and pendingIntent before the rebuild below uses them.
		if(notification == null){
			showNotification();
		}
		notification = Notification.Builder.recoverBuilder(this, notification).setContentTitle(task.getTitle()).setContentText(msg).setContentIntent(pendingIntent).build();
		notificationManager.notify(task.getId(), notification);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Same forwarding as the help screen: only the bridge's share helper sees activity
		// results.
		if(jsBridge != null && jsBridge.getShareUtil() != null){
			jsBridge.getShareUtil().onActivityResult(requestCode, resultCode, data);
		}
	}
}
