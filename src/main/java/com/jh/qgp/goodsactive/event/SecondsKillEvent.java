/*
 * Holds a request outcome together with an integer flag telling subscribers which kind of load
 * produced it.
 */
package com.jh.qgp.goodsactive.event;

public class SecondsKillEvent {

	// 请求成功/失败
	private boolean isSuccess;

	// 请求返回失败的错误信息
	private String failedMsg;

	// 返回自动加载或者上拉加载
	private int eventFlag = 0;

	/**
	 * Values meant for eventFlag; the field starts at 0, which matches none of them until the
	 * setter is called.
	 */
	public final static int EVENTFLAG_RELOAD = 103;
	public final static int EVENTFLAG_FAILED = 104;
	public final static int EVENTFLAG_UP = 105;
	public final static int EVENTFLAG_DOWN = 106;

	
	/**
	 * Status codes kept alongside the flags; no field of this class stores them.
	 */
	public final static int  REQUEST_NO = 0;
	public final static int  REQUEST_SUCCESS = 200;
	public final static int  REQUEST_FAIL = 400;
	
	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getFailedMsg() {
		return failedMsg;
	}

	public void setFailedMsg(String failedMsg) {
		this.failedMsg = failedMsg;
	}

	public int getEventFlag() {
		return eventFlag;
	}

	//只用来判断是点击重新加载,上拉还是到最底部的自动加载
	public void setEventFlag(int eventFlag) {
		this.eventFlag = eventFlag;
	}

}
