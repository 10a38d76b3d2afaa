package com.elnera.model;

/**
 * One red bag reward row: user id, time text and the amount as a whole number in text form.
 */
public class RewardRecord {
	private String uid;
	private String time;
	private String money;

	public RewardRecord(String uid, String time, String money) {
		this.uid = uid;
		this.time = time;
		this.money = money;
	}

	public String getUid() {
		return uid;
	}

	public String getTime() {
		return time;
	}

	public String getMoney() {
		return money;
	}
}
