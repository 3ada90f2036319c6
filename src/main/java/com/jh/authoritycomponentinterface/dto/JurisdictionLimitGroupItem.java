package com.jh.authoritycomponentinterface.dto;

/**
 * A group allowed to see an item (parsed from the item's AuthorityGroup json).
 */
public class JurisdictionLimitGroupItem {
	/**
	 * The capitalised names match the keys in the AuthorityGroup json.
	 */
	private String GroupId;
	private String GroupName;

	public String getGroupId() {
		return GroupId;
	}

	public void setGroupId(String groupId) {
		GroupId = groupId;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
}
