package com.jh.contactgroupcomponent.model;

import com.jh.contactgroupcomponentinterface.model.QueryUserGroupDTO;
import java.util.List;

/**
 * Holds the user's groups; the list stays null if never set.
 */
public class QueryUserGroupListRes {

	private List<QueryUserGroupDTO> groupList;

	public List<QueryUserGroupDTO> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<QueryUserGroupDTO> value) {
		this.groupList = value;
	}
}
