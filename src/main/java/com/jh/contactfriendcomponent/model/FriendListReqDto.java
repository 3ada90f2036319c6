package com.jh.contactfriendcomponent.model;

import java.util.Date;

/**
 * Friend list request. When not set, count goes out as 0 and time as null.
 */
public class FriendListReqDto {

	private String appId;
	private String userId;
	private int count;
	private Date time;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String value) {
		this.appId = value;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String value) {
		this.userId = value;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int value) {
		this.count = value;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date value) {
		this.time = value;
	}
}
