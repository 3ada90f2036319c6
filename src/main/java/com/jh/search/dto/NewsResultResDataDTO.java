/*
 * Data holder for one news item's details: ID, state and publish method codes, gold, authority
 * group, and detail and share URLs, each with a getter and setter.
 */
package com.jh.search.dto;

public class NewsResultResDataDTO {

	private String AuthorityGroup;

	private String DetailUrl;

	private String Gold;

	private String Id;

	/**
	 * Raw state code; nothing here maps it to named values.
	 */
	private int NewsState;

	private int PublishMethod;

	private String ShareUrl;

	public String getAuthorityGroup() {
		return AuthorityGroup;
	}

	public void setAuthorityGroup(String authorityGroup) {
		AuthorityGroup = authorityGroup;
	}

	public String getDetailUrl() {
		return DetailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		DetailUrl = detailUrl;
	}

	public String getGold() {
		return Gold;
	}

	public void setGold(String gold) {
		Gold = gold;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public int getNewsState() {
		return NewsState;
	}

	public void setNewsState(int newsState) {
		NewsState = newsState;
	}

	public int getPublishMethod() {
		return PublishMethod;
	}

	public void setPublishMethod(int publishMethod) {
		PublishMethod = publishMethod;
	}

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

}
