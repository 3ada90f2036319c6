package com.jh.publiccomtactinterface.event;

/**
 * Tells the message centre that a chat session changed: which business (code), which session
 * (messageId) of which user, and how (tag: deleted, or renamed to newName).
 */
public class ChatNotifyMCEvent {
	/**
	 * tag is 0 until setTag is called, which matches neither constant.
	 */
	public static final int TAG_DELETED = 1;
	public static final int TAG_CHANGENAME = 2;

	private String code;
	private String messageId;
	private String userId;
	private int tag;
	/**
	 * Null until setNewName is called.
	 */
	private String newName;

	public ChatNotifyMCEvent(String code, String messageId, String userId) {
		this.code = code;
		this.messageId = messageId;
		this.userId = userId;
	}

	public String getCode() {
		return code;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getUserId() {
		return userId;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public String getNewName() {
		return newName;
	}

	public void setNewName(String newName) {
		this.newName = newName;
	}
}
