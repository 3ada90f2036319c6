package com.jh.platformComponentInterface.model;

import java.io.Serializable;

/**
 * One platform message to notify: its type (0 title, 1 description, 2 content, ...), texts and send time.
 */
public class MessageItemModel implements Serializable {
	/**
	 * Change this on an incompatible field change, or objects serialized earlier read back wrong
	 * or fail.
	 */
	private static final long serialVersionUID = 1L;
	private int msgType;
	private String title;
	private String description;
	private String content;
	/**
	 * Kept as text; nothing here parses or checks it.
	 */
	private String sendtime;

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}
}
