/*
 * Event for sharing one chat message to a recent contact, holding only that entity and declaring
 * no constructor of its own.
 */
package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * 分享到最近联系人的事件
 */
public class ContactShareMessageEvent extends ContactEvent {
	
	private ChatMsgEntity chatMsgEntity;
	
	public ChatMsgEntity getChatMsgEntity() {
		return chatMsgEntity;
	}

	public void setChatMsgEntity(ChatMsgEntity chatMsgEntity) {
		this.chatMsgEntity = chatMsgEntity;
	}

	
	
}
