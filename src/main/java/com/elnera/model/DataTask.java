/*
 * Serializable description of one offered task, from its texts and links to type, score, state,
 * step type and sort weight; only score and state change after construction. Ordering goes through
 * compareTo, which casts its argument to DataTask and defers to compareTask. Sorting a collection
 * of these puts lower states first, then larger sort values, then lower ids. A non-DataTask
 * argument raises ClassCastException.
 */
package com.elnera.model;

import java.io.Serializable;

public class DataTask implements Serializable, Comparable {
	private int id;
	private String title;
	private String summary;
	private String packageName;
	private String detailsUrl;
	private String icoImg;
	private int taskType;
	private String dlurl;
	private long addTime;
	private int score;
	private int state;
	private int stepType;
	private int sort;
	private String remark;

	/**
	 * The imgurl argument lands in icoImg and steptype in stepType; remark is the one field
	 * toString leaves out.
	 */
	public DataTask(int id, String title, String summary, String packageName,
			String detailsUrl, String imgurl, int taskType, String dlurl,
			long addTime, int score, int state, int steptype, int sort,
			String remark) {
		this.id = id;
		this.title = title;
		this.summary = summary;
		this.packageName = packageName;
		this.detailsUrl = detailsUrl;
		this.icoImg = imgurl;
		this.taskType = taskType;
		this.dlurl = dlurl;
		this.addTime = addTime;
		this.score = score;
		this.state = state;
		this.stepType = steptype;
		this.sort = sort;
		this.remark=remark;
	}

	// ascending state, then descending sort, then ascending id
	public int compareTask(DataTask o) {
		int cc = -1; // datatask<o
		if (getState() < o.getState())
			return -1;
		else if (getState() > o.getState())
			return 1;
		else {
			// Within the same state the larger sort wins: sort 5 against sort 3 returns -1, so the
			// sort-5 task is placed first.
			if (getSort() > o.getSort())
				return -1;
			else if (getSort() < o.getSort())
				return 1;
			else {
				// Ids decide only when state and sort tie; every path here assigns cc, so its
				// initial -1 is always overwritten before the return.
				if (getId() < o.getId()) {
					cc = -1; 
				} else if (getId() > o.getId()) {
					cc = 1; 
				} else {
					cc = 0; 
				}
			}
		}

		return cc;
	}

	public long getAddTime() {
		return addTime;
	}

	public String getDetailsUrl() {
		return detailsUrl;
	}

	public String getDlurl() {
		return dlurl;
	}

	public String getRemark() {
		return remark;
	}

	public String getIcoImg() {
		return icoImg;
	}

	public int getId() {
		return id;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getScore() {
		return score;
	}

	public int getSort() {
		return sort;
	}

	public int getState() {
		return state;
	}

	public int getStepType() {
		return stepType;
	}

	public String getSummary() {
		return summary;
	}

	public int getTaskType() {
		return taskType;
	}

	public String getTitle() {
		return title;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setState(int state) {
		this.state = state;
	}

	@Override
	public int compareTo(Object o) {
		return compareTask((DataTask) o);
	}

	@Override
	public String toString() {
		return "DataTask [id=" + id + ", title=" + title + ", summary="
				+ summary + ", packageName=" + packageName + ", detailsUrl="
				+ detailsUrl + ", icoImg=" + icoImg + ", taskType=" + taskType
				+ ", dlurl=" + dlurl + ", addTime=" + addTime + ", score="
				+ score + ", state=" + state + ", stepType=" + stepType
				+ ", sort=" + sort + "]";
	}

}
