/*
 * Timer task that posts the remaining seconds to the bind activity's countdownHandler.
 */
package com.elnera.ui;

import android.os.Message;

import java.util.TimerTask;

/**
 * 验证码倒计时工具类
 */
class BindCountdownTask extends TimerTask {

	final BindSendCodeCallback owner;

	/** 重发验证码倒计时时长 */
	int secondsLeft = 60;


	BindCountdownTask(BindSendCodeCallback owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		Message message = new Message();
		// The value is sent before the decrement, so 60 goes first. This task never stops itself.
		message.what = secondsLeft;
		owner.activity.countdownHandler.sendMessage(message);
		secondsLeft--;
	}
}
