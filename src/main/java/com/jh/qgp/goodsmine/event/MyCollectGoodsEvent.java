/*
 * Event object for the "my collected goods" list, carrying which load or delete outcome happened
 * (eventFlag, one of the 1–8 constants), the ActionModeEnum in use, an error message and a shared
 * success flag. All state is set by the poster and read by the subscriber through plain accessors.
 */
package com.jh.qgp.goodsmine.event;

import com.jh.qgp.contacts.ActionModeEnum;

public class MyCollectGoodsEvent {
	//---我的收藏开始---
	/** 第一次加载数据 */
	public static final int EVENTFLAG_INIT_LOAD = 1;
	/** 加载更多获取数据 */
	public static final int EVENTFLAG_UP = 2;
	/** 下拉刷新获取数据 */
	public static final int EVENTFLAG_DOWN = 3;
	/** 重新加载（点击重新加载按钮获取数据） */
	public static final int EVENTFLAG_RELOAD = 4;
	/** 网络差缓存提示  */
	public static final int EVENTFLAG_NETERROR = 5;
	/** 成功删除了某条收藏 */
	public static final int EVENTFLAG_DELETE_SUCCESS = 6;
	/** 删除某条收藏失败 */
	public static final int EVENTFLAG_DELETE_FAIL = 7;
	/** 下拉刷新获取数据失败 */
	public static final int EVENTFLAG_DOWN_FAIL = 8;
	
	/**
	 * Both actionMode and errorMSG stay null unless set, and eventFlag stays 0, which matches none
	 * of the flag constants.
	 */
	private ActionModeEnum actionMode;
	/** 事件标识 */
	private int eventFlag;
	
	private String errorMSG;
	
	/**
	 * 下拉刷新时调用前判断上拉是否已生效
	 */
	public boolean getDownIssuccess() {
		// Reads and writes the public DOWN_ISSUCCESS field, which defaults to false and can also
		// be accessed directly, bypassing these methods.
		return DOWN_ISSUCCESS;
	}

	/**
	 * 上拉事件通知
	 */
	public void setDownIssuccess(boolean mIssuccess) {
		DOWN_ISSUCCESS = mIssuccess;
	}
	
	/**
	 * 下拉刷新时调用前应先判断上拉是否已生效
	 */
	public boolean DOWN_ISSUCCESS;//同上拉刷新的IsSuccess同步
	
	//---我的收藏结束---
	public void setEventFlag(int eventFlag) {
		this.eventFlag = eventFlag;
	}
	public int getEventFlag() {
		return eventFlag;
	}
	public ActionModeEnum getActionMode() {
		return actionMode;
	}
	public void setActionMode(ActionModeEnum actionMode) {
		this.actionMode = actionMode;
	}

	public String getErrorMSG() {
		return errorMSG;
	}

	public void setErrorMSG(String errorMSG) {
		this.errorMSG = errorMSG;
	}
	
	
}
