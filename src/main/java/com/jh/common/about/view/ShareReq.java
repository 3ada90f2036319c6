package com.jh.common.about.view;

/** Request of the app's share text: which app and which user. */
public class ShareReq {
	/**
	 * The shown code only fills these fields through setters and never reads them.
	 */
	private String AppId;
	private String UserId;

	public void setAppId(String appId) {
		AppId = appId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}
}
