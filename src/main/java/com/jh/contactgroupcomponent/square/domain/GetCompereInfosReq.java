package com.jh.contactgroupcomponent.square.domain;

/**
 * Serialized with GsonUtil.format as the body of the compere request.
 */
public class GetCompereInfosReq {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}
}
