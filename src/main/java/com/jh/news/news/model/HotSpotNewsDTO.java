package com.jh.news.news.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A headline (turn view) item of a news column, as the server sends it.
 */
public class HotSpotNewsDTO implements Serializable {
	/**
	 * Field names follow the server's capitalised keys, so renaming a field changes what gets
	 * filled from the answer.
	 */
	private String ADId;
	private String NewsId;
	private String NewsTitle;
	private String HotSpotPhoto;
	private String ImageUrl;
	private String URL;
	private String NewsUrl;
	private String Content;
	private String ShareUrl;
	private String DetailUrl;
	private Date PublishTime;
	private int PublishMethod;
	private boolean IsPublicAd;
	/**
	 * AuthorityGroup and Gold are kept as raw text here; the same keys on ReturnNewsDTO are JSON
	 * lists parsed on demand.
	 */
	private String AuthorityGroup;
	private String Gold;
	private int NewsState;
	private String ContributorId;

	public String getADId() {
		return ADId;
	}

	public void setADId(String aDId) {
		this.ADId = aDId;
	}

	public String getNewsId() {
		return NewsId;
	}

	public void setNewsId(String newsId) {
		this.NewsId = newsId;
	}

	public String getNewsTitle() {
		return NewsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.NewsTitle = newsTitle;
	}

	public String getHotSpotPhoto() {
		return HotSpotPhoto;
	}

	public void setHotSpotPhoto(String hotSpotPhoto) {
		this.HotSpotPhoto = hotSpotPhoto;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.ImageUrl = imageUrl;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		this.URL = uRL;
	}

	public String getNewsUrl() {
		return NewsUrl;
	}

	public void setNewsUrl(String newsUrl) {
		this.NewsUrl = newsUrl;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.ShareUrl = shareUrl;
	}

	public String getDetailUrl() {
		return DetailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.DetailUrl = detailUrl;
	}

	public Date getPublishTime() {
		return PublishTime;
	}

	public void setPublishTime(Date publishTime) {
		this.PublishTime = publishTime;
	}

	public int getPublishMethod() {
		return PublishMethod;
	}

	public void setPublishMethod(int publishMethod) {
		this.PublishMethod = publishMethod;
	}

	/**
	 * The getter name is "is" plus the field name IsPublicAd, as the bean pattern builds it.
	 */
	public boolean isIsPublicAd() {
		return IsPublicAd;
	}

	public void setIsPublicAd(boolean isPublicAd) {
		this.IsPublicAd = isPublicAd;
	}

	public String getAuthorityGroup() {
		return AuthorityGroup;
	}

	public void setAuthorityGroup(String authorityGroup) {
		this.AuthorityGroup = authorityGroup;
	}

	public String getGold() {
		return Gold;
	}

	public void setGold(String gold) {
		this.Gold = gold;
	}

	public int getNewsState() {
		return NewsState;
	}

	public void setNewsState(int newsState) {
		this.NewsState = newsState;
	}

	public String getContributorId() {
		return ContributorId;
	}

	public void setContributorId(String contributorId) {
		this.ContributorId = contributorId;
	}

}
