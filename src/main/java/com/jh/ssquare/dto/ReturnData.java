package com.jh.ssquare.dto;

import java.util.Date;

/**
 * What the server returns for a new comment or praise: its id and time.
 */
public class ReturnData {
	private String Id;
	/**
	 * A server time, which may differ from the device clock.
	 */
	private Date SubTime;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public Date getSubTime() {
		return SubTime;
	}

	public void setSubTime(Date subTime) {
		this.SubTime = subTime;
	}
}
