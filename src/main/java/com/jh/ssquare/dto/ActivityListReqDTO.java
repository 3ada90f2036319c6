package com.jh.ssquare.dto;

import java.util.Date;

/**
 * Request of the activity list: pageOpt 0 first page, 1 older than lastTime/lastId, 2 newer than them.
 */
public class ActivityListReqDTO {
	private String AppId;
	private String UserId;
	private int PageSize;
	/**
	 * Only 0, 1 and 2 have a meaning, as the class comment gives them.
	 */
	private int PageOpt;
	/**
	 * Not needed for the first page (PageOpt 0); for 1 and 2 it marks the boundary together with
	 * LastId.
	 */
	private Date LastTime;
	private String LastId;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		this.AppId = appId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		this.PageSize = pageSize;
	}

	public int getPageOpt() {
		return PageOpt;
	}

	public void setPageOpt(int pageOpt) {
		this.PageOpt = pageOpt;
	}

	public Date getLastTime() {
		return LastTime;
	}

	public void setLastTime(Date lastTime) {
		this.LastTime = lastTime;
	}

	public String getLastId() {
		return LastId;
	}

	public void setLastId(String lastId) {
		this.LastId = lastId;
	}
}
