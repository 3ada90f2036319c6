package com.jh.qgp.goodsmine.dto;

import java.util.List;

/**
 * Which favourite shops of a user to delete (ColType 2).
 */
public class MyCollectDelReqDTO {
	private String ChannelId;
	/**
	 * The same list reference is stored and returned, so a null or empty list passes through
	 * unchecked.
	 */
	private List<String> ColKeyList;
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
