package com.elnera.model;

/**
 * One cell of the home grid: icon resource, title and the detail line under it. getIcon and
 * getIconResId read the same icon, setDetail and getLabel the same detail.
 */
public class MenuItem {
	private int icon;
	private String title;
	private String detail;

	public MenuItem(int icon, String title, String detail) {
		this.icon = icon;
		this.title = title;
		this.detail = detail;
	}

	public int getIcon() {
		return icon;
	}

	public int getIconResId() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLabel() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
