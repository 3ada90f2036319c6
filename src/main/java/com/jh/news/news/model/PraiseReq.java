package com.jh.news.news.model;

/**
 * Request body of a praise or step-on of a news item.
 */
public class PraiseReq {
	/**
	 * Sent as the request body, so field names are the keys the server reads and must not be
	 * renamed.
	 */
	private String NewsId;
	private String AppId;
	private String UserId;
	private String SenderName;
	private int AccountType;
	/**
	 * Type tells a praise from a step-on; its values are not defined in this class.
	 */
	private int Type;

	public String getNewsId() {
		return NewsId;
	}

	public void setNewsId(String newsId) {
		this.NewsId = newsId;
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

	public String getSenderName() {
		return SenderName;
	}

	public void setSenderName(String senderName) {
		this.SenderName = senderName;
	}

	public int getAccountType() {
		return AccountType;
	}

	public void setAccountType(int accountType) {
		this.AccountType = accountType;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		this.Type = type;
	}

}
