/*
 * Holds one list entry's id, title, time, image link, page link, URL and status, all set once in
 * the constructor; getters expose title, time, image, page link and status.
 */
package com.elnera.model;

public class ActiveItem {
	/**
	 * id and url have no getters and are read only by toString.
	 */
	private int id;
	private String title;
	private String time;
	private String imgUrl;
	private String pageLink;
	private String url;
	private String status;
	
	public ActiveItem(int id, String title, String time,String imgurl,String pageLink,String url,String status) {
		this.id=id;
		this.title = title;
		this.time = time;
		this.imgUrl=imgurl;
		this.pageLink=pageLink;
		this.url=url;
		this.status = status;
		
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getPageLink() {
		return pageLink;
	}

	public String getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		return "ActiveItem [id=" + id + ", title=" + title + ", time=" + time
				+ ", imgurl=" + imgUrl + ", pageLink=" + pageLink + ", url="
				+ url + ", status=" + status + "]";
	}
	
}
