package com.jh.ssquare.dto;

import java.util.Date;

/**
 * A user's join of an activity, sent to the server when the join post is published.
 */
public class ActivityPartakeReqDTO {
	private String ActId;
	private String AppId;
	private String UserId;
	/**
	 * UserAccount and NickName are sent as given; nothing here ties them to UserId.
	 */
	private String UserAccount;
	private String NickName;
	/**
	 * Filled by the caller; nothing here defaults it to the current time.
	 */
	private Date SubTime;

	public String getActId() {
		return ActId;
	}

	public void setActId(String actId) {
		this.ActId = actId;
	}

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

	public String getUserAccount() {
		return UserAccount;
	}

	public void setUserAccount(String userAccount) {
		this.UserAccount = userAccount;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		this.NickName = nickName;
	}

	public Date getSubTime() {
		return SubTime;
	}

	public void setSubTime(Date subTime) {
		this.SubTime = subTime;
	}
}
