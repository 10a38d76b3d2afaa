/*
 * Invite screen that submits an inviter code through EngineApi.bindInviter with a loading dialog
 * shown. The result goes to an InviteCallback built with this activity. The submit button sends
 * the trimmed typed code, and empty input only shows a prompt toast. The send-invite button
 * submits a fixed code instead.
 */
package com.elnera.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnera.util.EngineApi;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_invite)
public class InviteActivity extends BaseActivity{
	@ViewInject(R.id.et_invite)
	private EditText inviteCodeInput;
	@ViewInject(R.id.btn_submit)
	private Button submitButton;
	@ViewInject(R.id.btn_send_invite)
	private Button sendInviteButton;
	
	private String code;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.lable_invite);
		
		// The title is set both through setTitle and directly on the layout's headTextView.
		TextView titleText = (TextView) findViewById(R.id.headTextView);
		titleText.setText(R.string.lable_invite);
		TextView hintText=(TextView) findViewById(R.id.tv_hint);
		hintText.setText(R.string.lable_hint);
		
		submitButton.setOnClickListener(this);
		sendInviteButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.btn_submit:
			// Trimming means input of only spaces counts as empty and is rejected before any
			// request.
			code = inviteCodeInput.getText().toString().trim();
			if(code.equals("")){
				showLongToast(getString(R.string.msg_invite_input));
				return;
			}
			
			showLoadingDialog();
			
			submitInviteCode(code);
			break;
		case R.id.btn_send_invite:
			showLoadingDialog();
			// Sends the fixed literal code, not the input field's text.
			submitInviteCode("275c2fc");
			break;
		
		}
	}
	
	public void submitInviteCode(String code){
		EngineApi.bindInviter(this, code, new InviteCallback(this));
	}
}
