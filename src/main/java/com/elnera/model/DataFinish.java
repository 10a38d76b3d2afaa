/*
 * Immutable record of one finished task: its id, coin reward, finish time and step; only the
 * finish time has a getter, and the rest appear only in toString.
 */
package com.elnera.model;

public class DataFinish {
	private int tid;
	private long taskOut;// 任务金币
	private long finishTime;
	private int taskStep;

	public DataFinish(int tid, long taskout, long finish, int taskstep) {
		this.tid = tid;
		this.taskOut = taskout;
		this.finishTime = finish;
		this.taskStep = taskstep;
	}

	public long getFinishTime() {
		return finishTime;
	}

	@Override
	public String toString() {
		return "DataFinish [tid=" + tid + ", taskOut=" + taskOut
				+ ", finishTime=" + finishTime + ", taskStep=" + taskStep + "]";
	}

}
