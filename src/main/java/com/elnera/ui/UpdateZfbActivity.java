/*
 * Lets the user change the account and name sent through EngineApi.changeAlipay. On submit, both
 * inputs are read; an account that is neither a valid mobile number nor a valid email gets a
 * validation toast and stops there. A valid account is quoted in a titled confirm dialog whose
 * listeners are built with this activity. submitAccount sends account and name with an
 * UpdateZfbCallback that also gets the account.
 */
package com.elnera.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elnera.R;
import com.elnera.util.DialogHelper;
import com.elnera.util.EngineApi;
import com.elnera.util.SystemUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_update_zfb)
public class UpdateZfbActivity extends BaseActivity {
	
    @ViewInject(R.id.submit_button)
    private Button submitButton;
	
    @ViewInject(R.id.account_input)
    private EditText accountInput;
    
    @ViewInject(R.id.name_input)
    private EditText nameInput;
    
    String alipayAccount;
    
    String realName;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setTitle(R.string.updatezf);
		submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.submit_button:
        	alipayAccount = accountInput.getText().toString();
        	realName = nameInput.getText().toString();
        	// The account is rejected only when both checks fail; an account that passes the
        	// mobile check never reaches the email check.
        	if(!SystemUtils.isValidMobile(alipayAccount) && !SystemUtils.isValidEmail(alipayAccount)) {
        		showShortToast(getString(R.string.validzfb));
        		return;
        	}
       		DialogHelper.showTitledChoice(this,
               	getString(R.string.updatezf),
               	getString(R.string.inputaccount1) + alipayAccount,
               	getString(R.string.ok),
               	getString(R.string.cancle),
               	new UpdateZfbSubmitListener(this),
               	new UpdateZfbCancelListener(this)
               );
       		break;
        }
    }
    
    public void submitAccount(String account, String name) {
       	EngineApi.changeAlipay(this, account, name, new UpdateZfbCallback(this, account));		
    }
}
