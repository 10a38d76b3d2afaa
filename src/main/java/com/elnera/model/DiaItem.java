package com.elnera.model;

import java.io.Serializable;

/**
 * Raw Comparable: compareTo casts to DiaItem, so any other type throws ClassCastException.
 */
public class DiaItem implements Serializable,Comparable{
	private int id;
	private int state;
	private int type;
	private String title;
	private int diamond;
	private int times;
	private int finish;
	
	public DiaItem(int id, int state,int type, String title, int diamond,int times,int finish) {
		this.id = id;
		this.state = state;
		this.type=type;
		this.title = title;
		this.diamond = diamond;
		this.times=times;
		this.finish=finish;
	
	}

	/**
	 * Orders by the side of state 2 each item is on: states below 2 first (equal among
	 * themselves), then 2, then above. For example, state 1 against 2 gives -1 and is placed first.
	 */
	public int compareState(DiaItem o) {
		return Integer.signum(state - 2) - Integer.signum(o.state - 2);
	}

	public int getDiamond() {
		return diamond;
	}




	public int getFinish() {
		return finish;
	}

	public int getId() {
		return id;
	}

	public int getState() {
		return state;
	}

	public int getTimes() {
		return times;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	
	@Override
	public String toString() {
		return "DiaItem [id=" + id + ", state=" + state + ", type=" + type
				+ ", title=" + title + ", diamond=" + diamond + ", times="
				+ times + ", finish=" + finish + "]";
	}

	@Override
	public int compareTo(Object o) {
		return compareState((DiaItem) o);
	}

	
	
}
