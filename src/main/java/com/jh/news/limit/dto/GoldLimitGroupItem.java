package com.jh.news.limit.dto;

/**
 * One gold charge rule of a news item (parsed from its Gold JSON).
 */
public class GoldLimitGroupItem {
	private String GroupId;
	private String GroupName;
	/**
	 * Stays 0 when the JSON has no GoldCount.
	 */
	private int GoldCount;

	public String getGroupId() {
		return GroupId;
	}

	public void setGroupId(String groupId) {
		this.GroupId = groupId;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		this.GroupName = groupName;
	}

	public int getGoldCount() {
		return GoldCount;
	}

	public void setGoldCount(int goldCount) {
		this.GoldCount = goldCount;
	}

}
