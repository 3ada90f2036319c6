package com.jh.contactfriendcomponent.model;

/**
 * A friend notice entry. Its time is kept as a String, not a Date, so callers format and parse it
 * themselves.
 */
public class FriendNoticeAddFriendMessage {

	private String userId;
	private String time;
	private int messageType;
	private String content;
	private String name;
	private String headIcon;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String value) {
		this.userId = value;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String value) {
		this.time = value;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int value) {
		this.messageType = value;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String value) {
		this.content = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getHeadIcon() {
		return headIcon;
	}

	public void setHeadIcon(String value) {
		this.headIcon = value;
	}
}
