/*
 * Event object for the collected-shop list: eventFlag uses the 101–106 load codes, while the
 * 0/200/300/400 constants form a separate set of delete-request states. It carries a failure
 * message and a success flag through plain accessors.
 */
package com.jh.qgp.goodsmine.event;

public class MyCollectShopEvent {
	/** 加载缓存数据 */
	public static final int EVENTFLAG_PRELOAD = 101;
	/** 上拉刷新或者下拉加载, 后面携带value 为ActionModeEnum */
	public static final int EVENTFLAG_UPDOWN = 102;
	/** 重新加载 */
	public static final int EVENTFLAG_RELOAD = 103;
	/** 获取数据失败 */
	public static final int EVENTFLAG_FAILED = 104;
	/** 上拉刷新成功 */
	public static final int EVENTFLAG_UP = 105;
	/** 下拉加载成功 */
	public static final int EVENTFLAG_DOWN = 106;
	
	/** 没有开始进行删除操作 */
	public static final int REQUEST_NO = 0;
	/** 删除操作请求开始 */
	public static final int REQUEST_SUCCESS = 200;
	/** 删除操作请求失败 */
	public static final int REQUEST_FAIL = 400;
	/** 删除成功 */
	public static final int DELETE_SUCCESS = 300;
	
	private int eventFlag;
	private String failedMsg;
	/**
	 * Defaults to false, so an event posted without setSuccess reads as unsuccessful.
	 */
	private boolean isSuccess;
	
	/**
	 * The no-argument form leaves eventFlag at 0, which here coincides with REQUEST_NO rather than
	 * any 101–106 load code.
	 */
	public MyCollectShopEvent() {}
	
	public MyCollectShopEvent(int flag) {
		this.eventFlag = flag;
	}
	
	public void setEventFlag(int eventFlag) {
		this.eventFlag = eventFlag;
	}

	public int getEventFlag() {
		return eventFlag;
	}

	public String getFailedMsg() {
		return failedMsg;
	}

	public void setFailedMsg(String failedMsg) {
		this.failedMsg = failedMsg;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
