/*
 * Settings screen: shows the app version and routes taps on six rows to the DirectActivity, help
 * and feedback screens, a clear-cache confirmation, an update download dialog and a web page.
 * onCreate stores the host activity, onCreateView binds the row listeners once the views are
 * injected, and onActivityCreated fills in the version text. The cache dialog's buttons are
 * handled by CancelClickListener and ClearCacheClickListener.
 */
package com.elnera.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnera.R;
import com.elnera.ui.DirectActivity;
import com.elnera.ui.FeedbackActivity;
import com.elnera.ui.HelpActivity;
import com.elnera.util.DialogHelper;
import com.elnera.util.EngineApi;
import com.elnera.util.SystemUtils;
import com.elnera.util.UpdateDownloader;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_settings)
public class SettingsFragment extends BaseFragment {

    /**
     * Set in onCreate; onActivityCreated and onClick use it as context, so both rely on onCreate
     * having run.
     */
    private Activity activity;

    @ViewInject(R.id.versionText)
    private TextView versionText;

    @ViewInject(R.id.aboutLayout)
    private LinearLayout aboutLayout;

    @ViewInject(R.id.helpLayout)
    private LinearLayout helpLayout;

    @ViewInject(R.id.feedbackLayout)
    private LinearLayout feedbackLayout;

    @ViewInject(R.id.clearCacheLayout)
    private LinearLayout clearCacheLayout;

    @ViewInject(R.id.downloadLayout)
    private LinearLayout downloadLayout;

    @ViewInject(R.id.shareLayout)
    private LinearLayout shareLayout;

    private void bindClickListeners() {
        aboutLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        StringBuilder sb = new StringBuilder();
        // The version line is the current_version label followed directly by the version name from
        // SystemUtils, with no separator added.
        sb.append(activity.getString(R.string.current_version));
        sb.append(SystemUtils.getVersionName(activity));
        versionText.setText(sb.toString());

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        UpdateDownloader updater = null;
        switch (v.getId()) {
            case R.id.aboutLayout:
                startActivity(new Intent(activity, DirectActivity.class));
                break;
            case R.id.helpLayout:
                startActivity(new Intent(activity, HelpActivity.class));
                break;
            case R.id.feedbackLayout:
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case R.id.clearCacheLayout:
                // The cancel and confirm texts and their listeners are passed in the same order;
                // only the confirm side, ClearCacheClickListener, deletes files.
                DialogHelper.showTitledChoice(activity, getString(R.string.tip), getString(R.string.alert_clear_cache),
                        getString(R.string.action_cancel), getString(R.string.action_confirm),
                        new CancelClickListener(this), new ClearCacheClickListener(this));
                break;
            case R.id.downloadLayout:
                // A new UpdateDownloader is built on each tap with a fixed apk address, and
                // showRetryDialog is the only call made on it.
                updater = new UpdateDownloader(activity, getString(R.string.lezhuan), "https://www.lezhuan.me/apk/lezhuan.apk");
                updater.showRetryDialog();
                break;
            case R.id.shareLayout:
                // The share row opens the about page from EngineApi.buildAboutUrl under the
                // about_tips title.
                String url = EngineApi.buildAboutUrl(activity);
                SystemUtils.openWebPage(activity, getString(R.string.about_tips), url);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container,
                savedInstanceState);
        // Binding follows super.onCreateView, from which point the injected rows are read.
        bindClickListeners();
        return contentView;
    }


}
