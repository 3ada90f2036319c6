package com.jh.contactgroupcomponent.model;

import com.jh.contactgroupcomponentinterface.model.QueryUserGroupDTO;

/**
 * Wraps the single group returned by a group info query.
 */
public class QueryGroupInfoRes {

	private QueryUserGroupDTO info;

	public QueryUserGroupDTO getInfo() {
		return info;
	}

	public void setInfo(QueryUserGroupDTO value) {
		this.info = value;
	}
}
