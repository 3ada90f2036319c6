package com.jh.ccp.event;

/**
 * 讨论组删除了一个成员。
 */
public class GroupMebDelEvent {
	/**
	 * Id of the removed member; it is set only in the constructor.
	 */
	private String userId;

	public GroupMebDelEvent(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}
}
