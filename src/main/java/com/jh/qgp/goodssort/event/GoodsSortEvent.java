/*
 * Carries the result of a goods-category request as an integer flag, to be compared with
 * REQUEST_SUCCESS or REQUEST_FAIL, plus an optional failure message; getEvent and getEventFlag
 * return the same flag.
 */
package com.jh.qgp.goodssort.event;

/**
 * 
 * 作用：商品分类请求结果事件类
 * 
 */
public class GoodsSortEvent {
	private int eventFlag;
	public static final int REQUEST_SUCCESS = 200;
	public static final int REQUEST_FAIL = 400;

	private String failedMsg;

	public GoodsSortEvent(int Flag) {
		setEventFlag(Flag);
	}

	public int getEvent() {
		return getEventFlag();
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

	public void setEventFlag(int eventFlag) {
		this.eventFlag = eventFlag;
	}

}
