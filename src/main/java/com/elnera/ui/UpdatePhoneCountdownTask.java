/*
 * TimerTask that posts the seconds left to the countdown handler on each tick, starting from 60.
 * It never stops itself.
 */
package com.elnera.ui;

import android.os.Message;

import java.util.TimerTask;

class UpdatePhoneCountdownTask extends TimerTask {

	@Override
	public void run() {
		Message message = new Message();
		message.what = secondsLeft;
		owner.activity.countdownHandler.sendMessage(message);
		secondsLeft--;
	}
	
	UpdatePhoneCountdownTask(SendCodeCallback owner) {
		this.owner = owner;
	}
	
	int secondsLeft = 60;
	
	final SendCodeCallback owner;
}
