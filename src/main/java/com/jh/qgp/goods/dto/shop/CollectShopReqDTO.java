package com.jh.qgp.goods.dto.shop;

/**
 * Request to favour a shop (AppId) for a user.
 */
public class CollectShopReqDTO {
	/**
	 * Shop to favour; UserId and ChannelId say for whom and under which channel.
	 */
	private String AppId;
	private String ChannelId;
	private String UserId;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		this.AppId = appId;
	}

	public String getChannelId() {
		return ChannelId;
	}

	public void setChannelId(String channelId) {
		this.ChannelId = channelId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}
}
