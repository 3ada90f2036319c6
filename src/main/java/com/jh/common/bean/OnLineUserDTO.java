package com.jh.common.bean;

/** A user who is online and since when. */
public class OnLineUserDTO {
	/**
	 * Both fields are set only in the constructor and have no getters.
	 */
	private String userId;
	private long time;

	public OnLineUserDTO(String userId, long time) {
		this.userId = userId;
		this.time = time;
	}
}
