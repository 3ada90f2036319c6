package com.jh.contactgroupcomponent.square.domain;

/**
 * userId is set locally after a fetch, not taken from the server. Together with squareId it forms
 * the database key.
 */
public class SquareDTO {

	private String squareId;
	private String squareName;
	private String squareAppId;
	private String userId;

	public String getSquareId() {
		return squareId;
	}

	public void setSquareId(String value) {
		this.squareId = value;
	}

	public String getSquareName() {
		return squareName;
	}

	public void setSquareName(String value) {
		this.squareName = value;
	}

	public String getSquareAppId() {
		return squareAppId;
	}

	public void setSquareAppId(String value) {
		this.squareAppId = value;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String value) {
		this.userId = value;
	}
}
