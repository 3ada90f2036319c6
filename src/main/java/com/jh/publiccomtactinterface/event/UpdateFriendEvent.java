package com.jh.publiccomtactinterface.event;

import com.jh.publiccomtactinterface.model.User_InfoDTO;

/**
 * Tells that a friend's name or icon changed (content); answers with the friend's remark.
 */
public class UpdateFriendEvent {
	private String ownerId;
	private String friendId;
	/**
	 * Carries only the new name and icon; ownerId and friendId pick the friend.
	 */
	private User_InfoDTO content;
	/**
	 * Set by the handler and read by the poster after the post returns.
	 */
	private String remark;

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getFriendId() {
		return friendId;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public User_InfoDTO getContent() {
		return content;
	}

	public void setContent(User_InfoDTO content) {
		this.content = content;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
