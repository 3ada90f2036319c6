/*
 * Request body for publishing content: a flat set of values with getters and setters and no logic.
 * TemplatePublishActivity fills in the part ids, client type, user, part type, media type, app id,
 * org id, anonymity flag and identity, and every other field keeps its default of null or 0 on
 * that path. Field names are capitalized, and a serializer that works from field names, as Gson
 * does by default, writes them out as these keys.
 */
package com.jh.publish.domain;

import java.util.List;

public class ReqDto {
	/**
	 * Set from the second-level part id, while NewsPartParentId takes the first-level one.
	 */
	private String NewsPartId;
	private String NewsPartParentId;
	private String Name;
	private String Html;
	private String AppId;
	private String UserId;
	private String UserName;
	private int ClientType;
    /**
     * 0 when the user is logged in and 1 otherwise, as set by TemplatePublishActivity.
     */
    private int IsAnonymousUser;
    private int NewsPartType;
    private int MediaType;
    private String MediaUrl;
    /**
     * Unlike the other fields, Tags is public, so code can also assign it directly without calling
     * setTags.
     */
    public List<String> Tags;
    private List<ImageBean> PicList;
    private String OrgId;
    private int Seconds;
	private String CoverUrl;
    private String MediaFileName;
    private int MediaFileSize;
	private String Location;
	/**
	 * Filled from the apptype value that the login identity lookup returns before publishing.
	 */
	private int Identity;
	public String getLocation() {
		return Location;
	}
	public void setLocation(String location) {
		Location = location;
	}
	public String getCoverUrl() {
		return CoverUrl;
	}
	public void setCoverUrl(String coverUrl) {
		this.CoverUrl = coverUrl;
	}
	public String getMediaFileName() {
		return MediaFileName;
	}
	public void setMediaFileName(String mediaFileName) {
		MediaFileName = mediaFileName;
	}
	public int getIdentity() {
		return Identity;
	}

	public void setIdentity(int identity) {
		Identity = identity;
	}

	public int getMediaFileSize() {
		return MediaFileSize;
	}
	public void setMediaFileSize(int mediaFileSize) {
		MediaFileSize = mediaFileSize;
	}
	
	public int getSeconds() {
		return Seconds;
	}
	public void setSeconds(int seconds) {
		Seconds = seconds;
	}
	public String getOrgId() {
		return OrgId;
	}
	public void setOrgId(String orgId) {
		OrgId = orgId;
	}
	public List<String> getTags() {
		return Tags;
	}
	public void setTags(List<String> tags) {
		Tags = tags;
	}

	public List<ImageBean> getPicList() {
		return PicList;
	}
	public void setPicList(List<ImageBean> picList) {
		PicList = picList;
	}
	public String getAppId() {
		return AppId;
	}
	public void setAppId(String appId) {
		AppId = appId;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public int getIsAnonymousUser() {
		return IsAnonymousUser;
	}
	public void setIsAnonymousUser(int isAnonymousUser) {
		IsAnonymousUser = isAnonymousUser;
	}
	public int getClientType() {
		return ClientType;
	}
	public void setClientType(int clientType) {
		ClientType = clientType;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getHtml() {
		return Html;
	}
	public void setHtml(String html) {
		Html = html;
	}
	public int getMediaType() {
		return MediaType;
	}
	public void setMediaType(int mediaType) {
		MediaType = mediaType;
	}
	public String getMediaUrl() {
		return MediaUrl;
	}
	public void setMediaUrl(String mediaUrl) {
		MediaUrl = mediaUrl;
	}
	public String getNewsPartParentId() {
		return NewsPartParentId;
	}
	public void setNewsPartParentId(String newsPartParentId) {
		NewsPartParentId = newsPartParentId;
	}
	public String getNewsPartId() {
		return NewsPartId;
	}
	public void setNewsPartId(String newsPartId) {
		NewsPartId = newsPartId;
	}
	public int getNewsPartType() {
		return NewsPartType;
	}
	public void setNewsPartType(int newsPartType) {
		NewsPartType = newsPartType;
	}
	
}
