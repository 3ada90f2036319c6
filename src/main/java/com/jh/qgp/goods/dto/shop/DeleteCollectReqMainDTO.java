package com.jh.qgp.goods.dto.shop;

import java.util.List;

/**
 * Which favourites of a user to delete: ColType 1 goods, 2 shops; ColKeyList their ids.
 */
public class DeleteCollectReqMainDTO {
	private String ChannelId;
	/**
	 * Ids of goods or of shops, matching ColType; a single request deletes only one kind.
	 */
	private List<String> ColKeyList;
	/**
	 * 1 goods, 2 shops; the default 0 is neither.
	 */
	private int ColType;
	private String UserId;

	public String getChannelId() {
		return ChannelId;
	}

	public void setChannelId(String channelId) {
		this.ChannelId = channelId;
	}

	public List<String> getColKeyList() {
		return ColKeyList;
	}

	public void setColKeyList(List<String> colKeyList) {
		this.ColKeyList = colKeyList;
	}

	public int getColType() {
		return ColType;
	}

	public void setColType(int colType) {
		this.ColType = colType;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}
}
