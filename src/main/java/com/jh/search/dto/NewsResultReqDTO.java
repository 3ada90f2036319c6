/*
 * Request body asking for one news item by its ID.
 */
package com.jh.search.dto;

import com.jh.common.app.application.AppSystem;

public class NewsResultReqDTO {

	private String newsId;

	/**
	 * Filled from AppSystem when the object is built; there is no setter.
	 */
	private String appId = AppSystem.getInstance().getAppId();

	public String getAppId() {
		return appId;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

}
