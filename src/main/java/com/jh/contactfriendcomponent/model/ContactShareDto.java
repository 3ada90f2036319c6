/*
 * Holds the data for one share action: page link, title, image, text, source and target app, and a
 * map of per-channel content keyed by integer. It is a plain Serializable bean. The eight-argument
 * constructor fills the descriptive fields. shortUrl, appId, shareKey and hasShareSuccess are set
 * only through their setters and otherwise stay null, 0 or false.
 */
package com.jh.contactfriendcomponent.model;

import java.io.Serializable;
import java.util.Map;

public class ContactShareDto implements Serializable {

	private String shareWebPageUrl;
	private String shareTitle;
	private String shareImageUrl;
	private String shareMessage;
	private String fromAppName;
	private String shortUrl;
	private boolean hasShareSuccess;
	private String appId;
	private int shareKey;// 分享渠道key
	private String shareContent;
	private String shareToAppPackageName;
	private Map<Integer, String> shareContentMap;

	public ContactShareDto() {

	}

	/**
	 * Parameters are not stored under matching names: text goes into shareContent, content into
	 * shareMessage and toAppName into shareToAppPackageName, so callers must pass them in this
	 * order.
	 */
	public ContactShareDto(String url, String title, String text, String imageUrl, String toAppName, String content,
			String fromAppName, Map<Integer, String> shareContentMap) {
		this.shareWebPageUrl = url;
		this.shareTitle = title;
		this.shareContent = text;
		this.shareImageUrl = imageUrl;
		this.shareMessage = content;
		this.fromAppName = fromAppName;
		this.shareToAppPackageName = toAppName;
		// The map is stored as given, not copied, so later changes by the caller show through
		// getShareContentMap.
		this.shareContentMap = shareContentMap;
	}

	public String getShareWebPageUrl() {
		return shareWebPageUrl;
	}

	public void setShareWebPageUrl(String shareWebPageUrl) {
		this.shareWebPageUrl = shareWebPageUrl;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareImageUrl() {
		return shareImageUrl;
	}

	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}

	public String getShareMessage() {
		return shareMessage;
	}

	public void setShareMessage(String shareMessage) {
		this.shareMessage = shareMessage;
	}

	public String getFromAppName() {
		return fromAppName;
	}

	public void setFromAppName(String fromAppName) {
		this.fromAppName = fromAppName;
	}

	public String getShortUrl() {
		return shortUrl;
	}

	public void setShortUrl(String shortUrl) {
		this.shortUrl = shortUrl;
	}

	/**
	 * Stays false until setHasShareSuccess(true) is called; nothing else in this class changes it.
	 */
	public boolean isHasShareSuccess() {
		return hasShareSuccess;
	}

	public void setHasShareSuccess(boolean hasShareSuccess) {
		this.hasShareSuccess = hasShareSuccess;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public int getShareKey() {
		return shareKey;
	}

	public void setShareKey(int shareKey) {
		this.shareKey = shareKey;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	/**
	 * Reads shareToAppPackageName; this accessor pair uses the shorter name ShareToAppName.
	 */
	public String getShareToAppName() {
		return shareToAppPackageName;
	}

	public void setShareToAppName(String shareToAppPackageName) {
		this.shareToAppPackageName = shareToAppPackageName;
	}

	public Map<Integer, String> getShareContentMap() {
		return shareContentMap;
	}

	public void setShareContentMap(Map<Integer, String> shareContentMap) {
		this.shareContentMap = shareContentMap;
	}

}
