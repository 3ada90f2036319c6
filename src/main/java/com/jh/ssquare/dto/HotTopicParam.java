package com.jh.ssquare.dto;

/**
 * Parameters of GetHotTopic.
 */
public class HotTopicParam {
	private String AppId;
	private String LoginUserId;
	/**
	 * A request parameter, distinct from HotTopicDTO's Count in the reply.
	 */
	private int Count;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		this.AppId = appId;
	}

	public String getLoginUserId() {
		return LoginUserId;
	}

	public void setLoginUserId(String loginUserId) {
		this.LoginUserId = loginUserId;
	}

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		this.Count = count;
	}
}
