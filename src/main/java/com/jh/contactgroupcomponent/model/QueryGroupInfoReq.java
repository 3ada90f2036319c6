package com.jh.contactgroupcomponent.model;

/**
 * Request for one group's info, keyed only by square id.
 */
public class QueryGroupInfoReq {

	private String squareId;

	public String getSquareId() {
		return squareId;
	}

	public void setSquareId(String value) {
		this.squareId = value;
	}
}
