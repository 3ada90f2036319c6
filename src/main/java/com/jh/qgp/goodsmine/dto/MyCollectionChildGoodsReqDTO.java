package com.jh.qgp.goodsmine.dto;

/**
 * Page of a user's favourite goods.
 */
public class MyCollectionChildGoodsReqDTO {
	private String ChannelId;
	/**
	 * Both default to 0 until set, as they are ints; nothing here checks their range.
	 */
	private int PageIndex;
	private int PageSize;
	private String UserId;

	public String getChannelId() {
		return ChannelId;
	}

	public void setChannelId(String channelId) {
		this.ChannelId = channelId;
	}

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.PageIndex = pageIndex;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		this.PageSize = pageSize;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}
}
