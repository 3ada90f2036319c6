package com.jh.common.dto;

import java.util.Map;

/** What is shared, to which app, from which app, with the text per share target. */
public class ShareDto {
	private String shareContent;
	private String shareWebPageUrl;
	private String shareToAppName;
	private String shareTitle;
	private String shortUrl;
	private String appId;
	private String shareImageUrl;
	/**
	 * Stored as passed, not copied, so later changes by the caller show through.
	 */
	private Map<Integer,String> shareContentMap;
	private String fromAppName;
	private String shareMessage;
	/**
	 * False until setHasShareSuccess is called.
	 */
	private boolean hasShareSuccess;

	/**
	 * shortUrl, appId and hasShareSuccess are not set here. Only they and shareContent have
	 * setters; every other field is fixed by this constructor.
	 */
	public ShareDto(String shareWebPageUrl, String shareTitle, String shareContent, String shareImageUrl,
			String shareToAppName, String shareMessage, String fromAppName, Map<Integer, String> shareContentMap) {
		this.shareWebPageUrl = shareWebPageUrl;
		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
		this.shareImageUrl = shareImageUrl;
		this.shareToAppName = shareToAppName;
		this.shareMessage = shareMessage;
		this.fromAppName = fromAppName;
		this.shareContentMap = shareContentMap;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareWebPageUrl() {
		return shareWebPageUrl;
	}

	public String getShareToAppName() {
		return shareToAppName;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShortUrl() {
		return shortUrl;
	}

	public void setShortUrl(String shortUrl) {
		this.shortUrl = shortUrl;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public Map<Integer,String> getShareContentMap() {
		return shareContentMap;
	}

	public String getFromAppName() {
		return fromAppName;
	}

	public String getShareMessage() {
		return shareMessage;
	}

	public boolean isHasShareSuccess() {
		return hasShareSuccess;
	}

	public void setHasShareSuccess(boolean hasShareSuccess) {
		this.hasShareSuccess = hasShareSuccess;
	}
}
