package com.jh.qgp.goodssort.dto;

/**
 * Request of the category tree of an app.
 */
public class GoodsSortReqDTO {
	/**
	 * Stored as given, null until set.
	 */
	private String AppId;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		this.AppId = appId;
	}
}
