package com.jh.qgp.goods.dto;

/**
 * One goods a user looked at, for the recommendation server.
 */
public class SetUserBrowseInfoReq {
	/**
	 * Time of the view, sent as text.
	 */
	private String Datetime;
	/**
	 * Goods looked at, by id; Userid is who looked at it.
	 */
	private String Itemid;
	private String Userid;

	public String getDatetime() {
		return Datetime;
	}

	public void setDatetime(String datetime) {
		this.Datetime = datetime;
	}

	public String getItemid() {
		return Itemid;
	}

	public void setItemid(String itemid) {
		this.Itemid = itemid;
	}

	public String getUserid() {
		return Userid;
	}

	public void setUserid(String userid) {
		this.Userid = userid;
	}
}
