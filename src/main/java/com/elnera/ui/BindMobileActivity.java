/*
 * Binds a phone number to the account in two server calls. The code button validates the typed
 * number and requests a verification code. The bind button then sends the mobile field and the
 * typed code for checking. Results come back through BindSendCodeCallback and BindMobileCallback,
 * which are built with this activity. The help and hint rows open a help page or a dialog offering
 * contact with the service.
 */
package com.elnera.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import com.elnera.R;
import com.elnera.util.AppPreferences;
import com.elnera.util.DialogHelper;
import com.elnera.util.EngineApi;
import com.elnera.util.SystemUtils;

/**
 * @description 绑定手机
 *
 */
@ContentView(R.layout.activity_bindmobile)
public class BindMobileActivity extends BaseActivity {

    @ViewInject(R.id.mobileEdit)
    EditText mobileEdit;

    @ViewInject(R.id.codeEdit)
    private EditText codeEdit;

    @ViewInject(R.id.codeButton)
    TextView codeButton;

    @ViewInject(R.id.bindButton)
    private Button submitButton;

    /**
     * The bind button reads this field, not the text box. The code-button branch declares its own
     * local variable of the same name, and that local does not write this field.
     */
    String mobile = "";

    Timer countdownTimer;

    /**
     * The lint suppression covers a Handler held as a non-static field; the handler is built with
     * this activity.
     */
    @SuppressLint("HandlerLeak")
    Handler countdownHandler = new BindCountdownHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_activity_bind_mobile);

        findViewById(R.id.feedbackLayout).setOnClickListener(this);
        findViewById(R.id.bindHintLayout).setOnClickListener(this);

        codeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // The box is prefilled with the device's number only when no mobile is stored yet.
        if (AppPreferences.getInstance(this).getMobile().equals("")) {
            mobileEdit.setText(SystemUtils.getPhoneNumber(this));
        }
        
        mobileEdit.addTextChangedListener(new BindPhoneTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
        case R.id.feedbackLayout:
            SystemUtils.openWebPage(BindMobileActivity.this, getString(R.string.title_activity_help), EngineApi.buildHelpUrl(this));
            break;

        case R.id.codeButton: {

            // Trimmed before validation so leading or trailing spaces don't fail isValidMobile.
            String mobile = mobileEdit.getText().toString().trim();
            if (SystemUtils.isValidMobile(mobile)) {
                // Disabled and relabelled before the request, so further taps do nothing until
                // something enables the button again.
                codeButton.setEnabled(false);
                codeButton.setText(R.string.bind_mobile_resend);
                requestVerifyCode(mobile);
            } else {
                showShortToast(getString(R.string.bind_mobile_length));
            }

            break;
        }

        case R.id.bindButton:

            String code = codeEdit.getText().toString().trim();

            // Both the trimmed code and the mobile field must be non-empty. Otherwise an error
            // toast is shown and no request is sent.
            if (!code.equals("") && !mobile.equals("")) {
                bindMobile(mobile, code);
                showLoadingDialog();
            } else {
                showShortToast(getString(R.string.bind_mobile_err));
            }

            break;

        case R.id.bindHintLayout:

            DialogHelper.showTitledChoice(BindMobileActivity.this, getString(R.string.bind_mobile_title),
                    getString(R.string.bind_mobile_hint),
                    getString(R.string.contact_service),
                    getString(R.string.dialog_cancel),
                    new BindFeedbackListener(BindMobileActivity.this),
                    new BindNoopListener(BindMobileActivity.this));

            break;

        default:
            break;
        }
    }

    /**
     * Despite its name, this sends the mobile and code to EngineApi.checkMobileCode. The
     * code-sending request is requestVerifyCode below, which calls EngineApi.bindMobile.
     */
    public void bindMobile(String mobile, String code) {
        EngineApi.checkMobileCode(this, mobile, code, new BindMobileCallback(this));
    }

    public void requestVerifyCode(String mobile) {
        EngineApi.bindMobile(this, mobile, new BindSendCodeCallback(this));
    }

}
