package com.pelmedor.commonlib;

import java.util.List;

/**
 * The business message types now known, with their reminder settings.
 */
public class MessageInsertBusinessEvent {

	/**
	 * Null until setMessages is called.
	 */
	private List<MessageRemindDTO> messages;

	public List<MessageRemindDTO> getMessages() {
		return messages;
	}

	public void setMessages(List<MessageRemindDTO> messages) {
		this.messages = messages;
	}
}
