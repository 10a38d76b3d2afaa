/*
 * Serializable push notification record stored through PushMsgDao. MyPushMessageReceiver builds
 * one per received notification, with id set to the notification id as text and isPush "0", then
 * sets isPush to "1" once the opened notification has been handled.
 */
package com.elnera.model;

import java.io.Serializable;

public class PushMsg implements Serializable {
	private String id;
	private String title;
	private String content;
	private String url;
	private String type;
	private String isPush;

	public PushMsg(String id, String title, String content, String url,
			String type, String isPush) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.url = url;
		this.type = type;
		this.isPush = isPush;
	}

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getIsPush() {
		return isPush;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public void setIsPush(String isPush) {
		this.isPush = isPush;
	}

	@Override
	public String toString() {
		return "PushMsg [id=" + id + ", title=" + title + ", content="
				+ content + ", url=" + url + ", type=" + type + ", ispush="
				+ isPush + "]";
	}

}
