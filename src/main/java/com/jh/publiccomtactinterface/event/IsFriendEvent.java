package com.jh.publiccomtactinterface.event;

/**
 * Asks (synchronously) whether the user is a friend of the current user.
 */
public class IsFriendEvent {
	/**
	 * There is no answer field; the reply comes back among the results of the synchronous post.
	 */
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
