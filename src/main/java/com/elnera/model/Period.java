/*
 * Describes one time slot of a task: reward, download type, step text, day number, minute count,
 * like-page state and progress state, all fixed in the constructor.
 */
package com.elnera.model;

public class Period {
	private int tid; //第几时段
	private int out; //返利
	private int step;//下载类型
	private String title; //步骤描述
	private int day;//第几天
	private int minute;//多少分钟
	private int pic;//0没点赞，1打开页面，2已点赞
	private int state; //1进行时，2已完成
	
	/**
	 * Arguments map positionally onto the fields in declaration order; tid, title and state have
	 * no getters and appear only in toString.
	 */
	public Period(int tid,int out,int step,String title,int day,int minute,int pic,int state){
		this.tid=tid;
		this.out=out;
		this.step=step;
		this.title=title;
		this.day=day;
		this.minute=minute;
		this.pic=pic;
		this.state=state;
		
	}

	public int getDay() {
		return day;
	}

	public int getMinute() {
		return minute;
	}

	public int getOut() {
		return out;
	}

	public int getPic() {
		return pic;
	}

	public int getStep() {
		return step;
	}

	@Override
	public String toString() {
		return "Period [tid=" + tid + ", out=" + out + ", step=" + step
				+ ", title=" + title + ", day=" + day + ", minute=" + minute
				+ ", pic=" + pic + ", state=" + state + "]";
	}
	
	
}
