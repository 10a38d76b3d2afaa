package com.elnera.ui;

import android.os.Message;

import java.util.TimerTask;

/**
 * 验证码倒计时工具类
 */
class CountdownTask2 extends TimerTask {

	final BindMobileCallback2 owner;

	/** 重发验证码倒计时时长 */
	int remaining = 60;


	CountdownTask2(BindMobileCallback2 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		Message m = new Message();
		m.what = remaining;
		owner.activity.countdownHandler.sendMessage(m);
		remaining--;
	}
}
