/*
 * Hosts the app's four-tab home screen: a pager of four fragments and a radio-button tab group. On
 * creation it sets up push, registers a broadcast receiver, requests the task list and an update
 * check, and sends logs to logcat and a dated file. On each resume it sends a user with no uid to
 * UserModeActivity, refreshes the score and may ask for usage-stats permission. MyReceiver turns
 * app broadcasts into task reloads, score refreshes, toasts or the permission dialog. The
 * permissionDialogShown flag is set when onResume shows that dialog, and the receiver then does
 * not show it again.
 */
package com.elnera.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.code.microlog4android.Level;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.google.code.microlog4android.appender.FileAppender;
import com.google.code.microlog4android.appender.LogCatAppender;
import com.google.code.microlog4android.format.PatternFormatter;
import com.elnera.app.MyApplication;
import com.elnera.home.HomeFragment;
import com.elnera.home.ProfileFragment;
import com.elnera.home.SettingsFragment;
import com.elnera.home.WebPageFragment;
import com.elnera.receiver.TaskWatchService;
import com.elnera.util.AppPreferences;
import com.elnera.util.DialogHelper;
import com.elnera.util.EngineApi;
import com.elnera.util.FileModifiedComparator;
import com.elnera.util.LogUtil;
import com.elnera.util.ShareManager;
import com.elnera.util.SystemUtils;
import com.elnera.util.TaskManager;
import com.elnera.widget.CustomViewPager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseFragmentActivity {
    @ViewInject(R.id.tabgroup)
    private RadioGroup tabGroup;

    @ViewInject(R.id.viewPager)
    CustomViewPager viewPager;

    @ViewInject(R.id.tab_mine)
    RadioButton tabMineButton;

    /**
     * Page order matters: onKeyDown casts fragments[1] to WebPageFragment, so index 1 must stay
     * that fragment. selectTab uses the same index for both the pager page and the tab group
     * child.
     */
    Fragment[] fragments = new Fragment[] {  new HomeFragment(),
                                             new WebPageFragment(),
                                             new ProfileFragment(),
                                             new SettingsFragment()
    };

    /**
     * Read by MyReceiver, which skips the task reload while this is null.
     */
    TaskWatchService taskWatchService;

    ServiceConnection serviceConnection = new MainServiceConnection(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);

        // Pairs with registerReceiver in registerMessageReceiver, which onCreate calls, so
        // receiver is already set when this runs.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An empty stored uid opens UserModeActivity and finishes this activity. refreshScore and
        // the permission check below still run during this resume.
        if (AppPreferences.getInstance(this).getUid().equals("")) {
            startActivity(new Intent(this, UserModeActivity.class));
            finish();
        }
        else {
            if (MyApplication.getInstance().exiting) {
                MyApplication.getInstance().exiting = false;
            }

            MyApplication.getInstance().checkNewDay();
        }

        refreshScore();

        // Runs only on API level 22 and above (SDK_INT > 21) when usage-stats access is missing.
        // The flag is set first so that a later showallow broadcast does not open a second copy.
        if (Build.VERSION.SDK_INT > 21 && !SystemUtils.hasUsageStatsPermission(this)) {
            permissionDialogShown = true;
            DialogHelper.showTitledChoice(this, getString(R.string.permission_request), getString(R.string.limit_task_desc), getString(R.string.cancel), getString(R.string.open_permission),
                    new MainDialogNoOpListener(this),  new OpenTaskLimitListener(this));
        }
    }

    /**
     * Static, so it is shared by every MainActivity instance; initJPush fills it from the stored
     * IP preference.
     */
    private static String userAlias = "";

    public void initJPush() {
        userAlias = AppPreferences.getInstance(MainActivity.this).getIp();

        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplicationContext());

        TaskWatchBindListener taskWatchBindListener = new TaskWatchBindListener(this);
        // Loads saved tasks from the local database, and TaskWatchBindListener receives the
        // outcome.
        TaskManager.getInstance(this).loadFromDb(taskWatchBindListener);
    }

    /**
     * Builds one formatter that is shared by a logcat appender and an appending file appender on
     * this class's logger, then trims the log directory.
     */
    public void initLogging() {
        Logger logger = LoggerFactory.getLogger(MainActivity.class);
        logger.setLevel(Level.DEBUG);
        PatternFormatter formatter = new PatternFormatter();
        formatter.setPattern("%d [%P] - %c: %m %T");
        LogCatAppender appender = new LogCatAppender();
        appender.setFormatter(formatter);
        logger.addAppender(appender);

        FileAppender fappender = new FileAppender();
        fappender.setAppend(true);

        // The directory is created first so the file appender has somewhere to write.
        File logDir = new File(Environment.getExternalStorageDirectory() + "/LeZhuan/logs");
        if (!logDir.exists()) logDir.mkdirs();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = dateFormat.format(new Date());
        // There is one file per uid per day, for example 42_<yyyy-MM-dd>.txt for uid 42. Because
        // setAppend is true, later runs on the same day add to that file.
        fappender.setFileName("LeZhuan/logs/" + AppPreferences.getInstance(this).getUid() + "_" + today + ".txt");
        fappender.setFormatter(formatter);
        logger.addAppender(fappender);

        // keep only the three newest log files
        if (logDir.exists()) {
            // After sorting with FileModifiedComparator, every entry past the first three is
            // deleted. With five files, indices 3 and 4 go.
            File[] files = logDir.listFiles();
            if (files.length > 3) {
                Arrays.sort(files, new FileModifiedComparator());
                for (int i = 3; i < files.length; i++) {
                    LogUtil.debug("delete=" + files[i].getName());
                    files[i].delete();
                }
            }
        }
        else logDir.mkdirs();
    }

    /**
     * Starts the update check, then asks TaskManager for the task list, with
     * FreshTaskBroadcastListener receiving the result.
     */
    public void initAppList() {
        checkForUpdate();

        TaskManager.getInstance(this).requestTasks(new FreshTaskBroadcastListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back first returns to the tab_package tab, and only offers to exit from that tab.
        if (tabGroup.getCheckedRadioButtonId() != R.id.tab_package) {
            tabGroup.check(R.id.tab_package);
        }
        else {
            // The stored total, formatted as yuan, replaces the *** placeholder in the exit
            // message, and the result is parsed as HTML.
            String total = SystemUtils.formatYuan(AppPreferences.getInstance(this).getTotal());
            DialogHelper.showSpannedChoice(this, Html.fromHtml(getString(R.string.exit_content).replace("***", total)), getString(R.string.minimize), getString(R.string.exit),
                    new ExitMinimizeListener(this), new ExitConfirmListener(this));
        }
    }

    public boolean permissionDialogShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
        viewPager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager()));
        // With four pages a limit of 3 keeps every fragment alive, since no page is more than
        // three positions from any other.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCanScroll(false);

        initJPush();
        registerMessageReceiver();
        initAppList();
        initLogging();

        // This is only a short notice; startup goes on without a ready SIM.
        if (!SystemUtils.isSimReady(this)) {
            Toast.makeText(this, R.string.sim_error_notice, Toast.LENGTH_SHORT).show();
        }
    }

    public void checkForUpdate() {
        EngineApi.checkVersion(this, new UpgradeCheckCallback(MainActivity.this));
    }

    /**
     * Reports the app open to the server, with UserInfoCallback handling the reply. The
     * com.elnera.score broadcast also triggers it.
     */
    public void refreshScore() {
        EngineApi.reportOpenApp(this, new UserInfoCallback(MainActivity.this));
    }

    /**
     * tab is a zero-based index used both as the pager position and as the child index in
     * tabGroup, so the radio buttons must be laid out in the same order as fragments.
     */
    public void selectTab(int tab) {
        viewPager.setCurrentItem(tab);
        tabGroup.check(tabGroup.getChildAt(tab).getId());
    }

    /**
     * Every action added here needs a matching branch in MyReceiver.onReceive, and
     * the reverse.
     */
    public void registerMessageReceiver() {
        receiver = new MyReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        filter.addAction("com.elnera.applist");
        filter.addAction("com.elnera.score");
        filter.addAction("com.elnera.toast");
        filter.addAction("freshtaskdone");
        filter.addAction("showallow");
        registerReceiver(receiver, filter);
    }

    private MyReceiver receiver;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The WebView may be null before that page has been created, in which case back falls
        // through to the default handling.
        final WebView webView = ((WebPageFragment) fragments[1]).getWebView();
        // Back walks the page history first; the key reaches the default handling only when the
        // WebView cannot go back.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            ret = true;
        }
        else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    /**
     * Results are forwarded only while a ShareManager is assigned here; it is null by default.
     */
    ShareManager activityResultDispatcher = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (activityResultDispatcher != null) {
            activityResultDispatcher.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A receiver registered through registerReceiver without a handler runs onReceive on the main
     * thread, so it can show toasts and dialogs directly.
     */
    public static class MyReceiver extends BroadcastReceiver {
        final MainActivity activity;

        public MyReceiver(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.info("MyReceiver onReceive:" + action);

            if (action.equals("com.elnera.applist")) {
                // Asks for the task list again; ReceiverFreshTaskListener is given this receiver,
                // not the activity.
                TaskManager.getInstance(activity).requestTasks(new ReceiverFreshTaskListener(this));
            }
            else if (action.equals("com.elnera.score")) {
                activity.refreshScore();
            }
            else if (action.equals("com.elnera.toast")) {
                Toast.makeText(activity, intent.getStringExtra("msg"), Toast.LENGTH_LONG).show();
            }
            else if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                // push messages need no handling here
            }
            else if ("freshtaskdone".equals(intent.getAction())) {
                // The reload is skipped while no TaskWatchService is held.
                if (activity.taskWatchService != null) {
                    activity.taskWatchService.reloadTasks();
                }
            }
            else if ("showallow".equals(intent.getAction())) {
                // Skipped when onResume has already shown the same permission dialog.
                if (!activity.permissionDialogShown) {
                    DialogHelper.showTitledChoice(activity, activity.getString(R.string.permission_request), activity.getString(R.string.limit_task_desc), activity.getString(R.string.cancel), activity.getString(R.string.open_permission),
                            new ReceiverNoOpDialogListener(this),  new ReceiverOpenTaskLimitListener(this));
                }
            }
        }
    }
}
