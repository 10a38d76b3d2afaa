/*
 * Holds a merchant's title, address, link and phone number; toText formats them for display.
 */
package com.elnera.model;

public class Merchant {
	private String title;
	private String address;
	private String url;
	private String mobile;

	public Merchant(String title, String address, String url, String mobile) {
		this.title = title;
		this.address = address;
		this.url = url;
		this.mobile = mobile;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Joins the four fields in order, one per line, with no trailing newline; a null field appears
	 * as the text "null".
	 */
	public String toText() {
		StringBuilder sb = new StringBuilder();
		sb.append(title).append("\n").append(address).append("\n").append(url)
				.append("\n").append(mobile);
		return sb.toString();
	}
	
	@Override
	public String toString() {
		return "merchant [title=" + title + ", address=" + address + ", url="
				+ url + ", mobile=" + mobile + "]";
	}
}
