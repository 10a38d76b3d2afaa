/*
 * Shows the user's red bag summary and lets them open a bag. onCreate wires the buttons, puts the
 * action button in its enabled state, then requests the summary through EngineApi.requestRedMine.
 * The action button calls EngineApi.requestRedOpen. Both replies go to callbacks. The
 * package-visible totalAmount, remaining and status are put on screen only by refreshDisplay, so
 * it must be called after they change. showPopup and showDialog present an amount or a message.
 */
package com.elnera.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnera.R;
import com.elnera.util.DialogHelper;
import com.elnera.util.EngineApi;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_redbag_receive)
public class RobRedBagActivity extends BaseActivity implements View.OnClickListener {
	
	@ViewInject(R.id.redbag_title)
	private TextView titleView;
	
	@ViewInject(R.id.redbag_reward_amount)
	private TextView amountView;
	
	@ViewInject(R.id.redbag_reward_count)
	private TextView countView;
	
	@ViewInject(R.id.redbag_reward_entry)
	private LinearLayout rewardEntry;
	
	@ViewInject(R.id.redbag_receive_button)
	Button actionButton;
	
	/**
	 * Holds the latest popup made by showPopup. Each call replaces the reference.
	 */
	PopupWindow popup;

	/**
	 * Shown by refreshDisplay as a plain integer. Setting it alone does not update the screen.
	 */
	int totalAmount;
	
	int remaining;

	/**
	 * Holds one of the codes handled by setButtonState.
	 */
	int status;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        titleView.setText(getString(R.string.title_activity_receive_red_bag));
        
        findViewById(R.id.title_button_back).setOnClickListener(this);
        
        initBackButton();
        loadRobInfo();
    }

	@Override
    public void initBackButton() {
        rewardEntry.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        setButtonState(0);
    }
    
    /**
     * 0 enables the button with white text. 1, 2 and 3 each disable it with grey text and their
     * own label. Any other value leaves the button unchanged; for example, status 5 keeps whatever
     * state it already had.
     */
    private void setButtonState(int state) {
		switch (state) {
		case 0:
			actionButton.setText(getString(R.string.redbag_status_available));
			actionButton.setTextColor(Color.WHITE);
			actionButton.setEnabled(true);
			break;
		case 1:
			actionButton.setText(getString(R.string.redbag_status_empty));
			actionButton.setTextColor(this.getResources().getColor(R.color.text_grey));
			actionButton.setEnabled(false);
			break;
		case 2:
			actionButton.setText(getString(R.string.redbag_status_expired));
			actionButton.setTextColor(this.getResources().getColor(R.color.text_grey));
			actionButton.setEnabled(false);
			break;
		case 3:
			actionButton.setText(getString(R.string.redbag_status_not_ready));
			actionButton.setTextColor(this.getResources().getColor(R.color.text_grey));
			actionButton.setEnabled(false);
			break;
		}
    }
    
	@Override
	public void onClick(final View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_button_back:
			onBackPressed();
			break;
		case R.id.redbag_reward_entry:
			startActivity(new Intent(this, RedBagRewardInfoActivity.class));
			break;
		case R.id.redbag_receive_button:
			robRedBag();
			break;
		}
	}
	
	public void refreshDisplay() {
		amountView.setText(String.valueOf(totalAmount));
		countView.setText(String.valueOf(remaining));
		setButtonState(status);
	}
	
	public void loadRobInfo() {
        // The loading dialog is shown before the request. This class does not dismiss it.
        showLoadingDialog();
        EngineApi.requestRedMine(this, new RobRedBagInfoCallback(this));
	}
	
	public void robRedBag() {
		showLoadingDialog();
		EngineApi.requestRedOpen(this, new RobRedBagResultCallback(this));
	}
	
	void showPopup(long amount) {
		LayoutInflater inflater = LayoutInflater.from(this);
        View popupView = inflater.inflate(R.layout.view_popup_redbag, null);
        TextView amountView = (TextView) popupView.findViewById(R.id.popup_redbag_amount);
        amountView.setText(String.valueOf(amount));
        Button backButton = (Button) popupView.findViewById(R.id.popup_redbag_back_button);
        backButton.setOnClickListener(new RobRedBagPopupBackListener(this));
        // true makes the popup focusable, so it receives key events, and the match-parent sizes
        // fill the screen. The view was inflated with no parent, so its root layout parameters are
        // ignored and these sizes apply instead.
        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
	
	public void showDialog(String message) {
		// The alert has a single button labelled from R.string.confirm, and pressing it goes to
		// RobRedBagDialogListener.
		DialogHelper.showTitledAlert(this, "", message, getString(R.string.confirm), new RobRedBagDialogListener(this));
	}
	
}
