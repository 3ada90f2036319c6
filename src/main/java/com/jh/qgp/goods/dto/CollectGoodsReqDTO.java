package com.jh.qgp.goods.dto;

/**
 * Request to add a goods to the user's favourites.
 */
public class CollectGoodsReqDTO {
	/**
	 * Channel the favourite is recorded under.
	 */
	private String ChannelId;
	/**
	 * Id of the goods to favour for UserId.
	 */
	private String CommodityId;
	private String UserId;

	public String getChannelId() {
		return ChannelId;
	}

	public void setChannelId(String channelId) {
		this.ChannelId = channelId;
	}

	public String getCommodityId() {
		return CommodityId;
	}

	public void setCommodityId(String commodityId) {
		this.CommodityId = commodityId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}
}
