/*
 * Serializable, read-only record of a packaged task with an id, title, content text and a state
 * kept as a string; all four are fixed by the constructor and each has a getter.
 */
package com.elnera.model;

import java.io.Serializable;

public class PackTask implements Serializable {
	private int id;
	private String title;
	private String content;
	private String state;

	public PackTask(int id, String title, String content, String state) {
		this.id = id;
		this.title = title;
		this.content = content;
		this.state = state;

	}

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public String getState() {
		return state;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		return "PackTask [id=" + id + ", title=" + title + ", content="
				+ content + ", state=" + state + "]";
	}

}
