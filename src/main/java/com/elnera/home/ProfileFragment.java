/*
 * Profile screen: shows the user name and hex invite code, a QR image of the invite link, and rows
 * that open account, score, record, invite and web pages. onCreate derives inviteCode and
 * inviteLink before onCreateView puts them on screen. Each onResume runs refreshState, which
 * re-reads stored settings so that the login button, invite row and xtd row follow the current
 * username, inviter and xtdBtn values. ShareClickListener reads the package-visible activity and
 * inviteCode fields.
 */
package com.elnera.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnera.R;
import com.elnera.ui.AccountActivity;
import com.elnera.ui.InviteActivity;
import com.elnera.ui.RecordActivity;
import com.elnera.ui.RegisterActivity;
import com.elnera.ui.ScoreActivity;
import com.elnera.util.CustomDialog;
import com.elnera.util.DialogHelper;
import com.elnera.util.EngineApi;
import com.elnera.util.SystemUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_profile)
public class ProfileFragment extends BaseFragment {
    /**
     * Host activity captured in onCreate; it is the context for the intents and dialogs built here
     * and for ShareClickListener.
     */
    Activity activity;

    /**
     * Hex form of the user id from SystemUtils.getHexUserId; it is shown on screen, copied by the
     * share dialog and appended to the invite link.
     */
    String inviteCode;

    /**
     * A fixed base address plus inviteCode; it is encoded into the QR image when ivQR is tapped.
     */
    private String inviteLink;

    @ViewInject(R.id.btnLogin)
    private TextView loginButton;

    @ViewInject(R.id.userName)
    private TextView userName;

    @ViewInject(R.id.chitCode)
    private TextView inviteCodeView;

    @ViewInject(R.id.txtShareCode)
    private TextView shareButton;

    @ViewInject(R.id.ivQR)
    private ImageView qrImage;

    @ViewInject(R.id.inviteLayout)
    private LinearLayout inviteLayout;

    @ViewInject(R.id.scoreLayout)
    private LinearLayout scoreLayout;

    @ViewInject(R.id.accountLayout)
    private LinearLayout accountLayout;

    @ViewInject(R.id.withdrawLayout)
    private LinearLayout withdrawLayout;

    @ViewInject(R.id.xtdLayout)
    private LinearLayout xtdLayout;

    @ViewInject(R.id.recordAllLayout)
    private LinearLayout recordAllLayout;

    @ViewInject(R.id.recordPendingLayout)
    private LinearLayout recordPendingLayout;

    @ViewInject(R.id.recordDoneLayout)
    private LinearLayout recordDoneLayout;

    @ViewInject(R.id.recordFailedLayout)
    private LinearLayout recordFailedLayout;

    @ViewInject(R.id.versionLayout)
    private LinearLayout versionLayout;

    @ViewInject(R.id.chitCodeHint)
    private View inviteHint;

    /**
     * Called from onCreateView once the injected views exist; xtdLayout and inviteHint get no
     * handler here, so these twelve views are the ones this class routes to onClick.
     */
    private void bindClickListeners() {
        loginButton.setOnClickListener(this);
        qrImage.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        withdrawLayout.setOnClickListener(this);
        recordAllLayout.setOnClickListener(this);
        recordPendingLayout.setOnClickListener(this);
        recordDoneLayout.setOnClickListener(this);
        recordFailedLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An empty stored inviter shows the invite row and its hint, and any other value hides
        // both; refreshState repeats this on every resume.
        String inviter = getSettings().getString("inviter", "");
        if (inviter.equals("")) {
            inviteLayout.setVisibility(View.VISIBLE);
            inviteHint.setVisibility(View.VISIBLE);
        } else {
            inviteLayout.setVisibility(View.GONE);
            inviteHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnLogin:
                activity.startActivity(new Intent(activity, RegisterActivity.class));
                break;
            case R.id.txtShareCode:
                // Only the OK button gets a handler, ShareClickListener, which passes inviteCode
                // to SystemUtils.copyText.
                DialogHelper.showTitledAlert(activity, getString(R.string.app_name), getString(R.string.alert_copy_inviteCode), getString(R.string.action_ok), new ShareClickListener(this));
                break;
            case R.id.ivQR:
                CustomDialog sharePersonDialog = new CustomDialog(activity);
                // The dialog text is the stored uid prefixed with ID:, and the image is a 200 by
                // 200 QR code of inviteLink.
                sharePersonDialog.showImage("ID:" + getSettings().getUid(), SystemUtils.createQrCode(inviteLink, 200, 200));
                break;
            case R.id.inviteLayout:
                // 跳转到输入邀请码的页面
                String inviter = getSettings().getString("inviter", "");
                // Rechecks the stored inviter at tap time, so once one is set the tap does nothing
                // even if the row is still showing.
                if (inviter.equals("")) {
                    Intent inviteIntent = new Intent(activity, InviteActivity.class);
                    activity.startActivity(inviteIntent);
                }
                break;
            case R.id.scoreLayout:
                // Passes the member-level address from EngineApi and the page_reward title to
                // SystemUtils.openWebPage.
                String levelUrl = EngineApi.buildMemberLevelUrl(activity);
                SystemUtils.openWebPage(activity, getString(R.string.page_reward), levelUrl);
                break;
            // Despite the layout id, this row opens ScoreActivity, while withdrawLayout below
            // opens AccountActivity.
            case R.id.accountLayout:
                Intent scoreIntent = new Intent(activity, ScoreActivity.class);
                startActivity(scoreIntent);
                break;
            case R.id.withdrawLayout:
                Intent intent = new Intent(activity, AccountActivity.class);
                startActivity(intent);
                break;
            case R.id.recordAllLayout:
                String gatherUrl = EngineApi.buildGatherUrl(activity);
                SystemUtils.openWebPage(activity, getString(R.string.page_earn_record), gatherUrl);
                break;
            case R.id.recordPendingLayout:
                Intent pendingIntent = new Intent(activity, RecordActivity.class);
                // The three record rows differ only in the order extra passed to RecordActivity: 0
                // for pending, 1 for done, 2 for failed.
                pendingIntent.putExtra("order", 0);
                startActivity(pendingIntent);
                break;
            case R.id.recordDoneLayout:
                Intent doneIntent = new Intent(activity, RecordActivity.class);
                doneIntent.putExtra("order", 1);
                startActivity(doneIntent);
                break;
            case R.id.recordFailedLayout:
                Intent failedIntent = new Intent(activity, RecordActivity.class);
                failedIntent.putExtra("order", 2);
                startActivity(failedIntent);
                break;
            // The version row opens the page from EngineApi.buildXtdPageUrl, not version
            // information.
            case R.id.versionLayout:
                String url = EngineApi.buildXtdPageUrl(activity);
                SystemUtils.openWebPage(activity, getString(R.string.page_xtd), url);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Derived here, before onCreateView, because onCreateView writes inviteCode into its text
        // view.
        inviteCode = SystemUtils.getHexUserId(activity);
        inviteLink = "http://www.lezhuan.me/r/" + inviteCode;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container,
                savedInstanceState);
        // Runs after super.onCreateView, from which point the code reads the injected views;
        // refreshState overwrites the name again on each resume.
        userName.setText(getSettings().getUsername());
        inviteCodeView.setText(inviteCode);
        bindClickListeners();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshState();
    }

    public void refreshState() {
        // Skips all work while the injected views are still null, e.g. if called before
        // onCreateView.
        if (userName != null) {
            String username = getSettings().getUsername();
            // An empty username shows the login button; any stored name hides it.
            if (username.equals("")) {
                loginButton.setVisibility(View.VISIBLE);
            } else {
                loginButton.setVisibility(View.GONE);
            }
            userName.setText(getSettings().getUsername());
            String inviter = getSettings().getString("inviter", "");
            if (inviter.equals("")) {
                inviteLayout.setVisibility(View.VISIBLE);
                inviteHint.setVisibility(View.VISIBLE);
            } else {
                inviteLayout.setVisibility(View.GONE);
                inviteHint.setVisibility(View.GONE);
            }

            // Defaults to 1 when unset, so the xtd row is hidden unless the stored value is
            // exactly 0.
            String xtdBtn = getSettings().getString("xtdBtn", "1");
            if (xtdBtn.equals("0")) {
                xtdLayout.setVisibility(View.VISIBLE);
            } else {
                xtdLayout.setVisibility(View.GONE);
            }
        }
    }

}
