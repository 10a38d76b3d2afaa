/*
 * Lets the user submit a new qq number. The submit button reads the input, drops it if
 * SystemUtils.isValidQq rejects it, and otherwise asks for confirmation in a titled choice dialog
 * that quotes the number. submitQq sends a value through EngineApi.changeQq with an
 * UpdateQqCallback that also gets that value.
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

@ContentView(R.layout.activity_update_qq)
public class UpdateQqActivity extends BaseActivity {
	
    @ViewInject(R.id.submit_button)
    private Button submitButton;
	
    @ViewInject(R.id.qq_input)
    private EditText qqInput;
    
    /**
     * Package-visible so that other classes in this package can read the number taken on the last
     * submit click.
     */
    String qqNumber;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setTitle(R.string.updateqq);
		submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.submit_button:
       		qqNumber = qqInput.getText().toString();
       		// An invalid number returns with no toast or dialog, unlike the account check on the
       		// other update screen.
       		if(!SystemUtils.isValidQq(qqNumber)) {
       			return;
       		}
       		DialogHelper.showTitledChoice(this,
       			getString(R.string.updateqq),
       			getString(R.string.inputaccount2) + qqNumber,
       			getString(R.string.ok),
       			getString(R.string.cancle),
       			new UpdateQqSubmitListener(this),
       			new UpdateQqCancelListener(this)
       		);
       		break;
        }
    }
    
    public void submitQq(String qqValue) {
       	EngineApi.changeQq(this, qqValue, new UpdateQqCallback(this, qqValue));		
    }
}
