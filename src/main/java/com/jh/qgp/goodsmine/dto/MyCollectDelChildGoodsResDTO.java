package com.jh.qgp.goodsmine.dto;

import java.util.ArrayList;

/**
 * Which favourite goods of a user to delete (ColType 1).
 */
public class MyCollectDelChildGoodsResDTO {
	private String ChannelId;
	/**
	 * The setter keeps the caller's list itself, not a copy, so later changes to that list show
	 * here.
	 */
	private ArrayList<String> ColKeyList;
	/**
	 * ColType stays 0 until a caller sets it.
	 */
	private int ColType;
	private String UserId;

	public String getChannelId() {
		return ChannelId;
	}

	public void setChannelId(String channelId) {
		this.ChannelId = channelId;
	}

	public ArrayList<String> getColKeyList() {
		return ColKeyList;
	}

	public void setColKeyList(ArrayList<String> colKeyList) {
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
