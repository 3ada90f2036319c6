/*
 * Carries a user name string and a chat message entity beside the name and code that the
 * constructor hands to ContactEvent; both fields stay null until their setters run.
 */
package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;
import com.jh.publiccomtactinterface.model.ContactEvent;

public class ContactAdapterGetUserNameEvent extends ContactEvent {
	private String userName;
	private ChatMsgEntity entity;

	public ContactAdapterGetUserNameEvent(String name, int code) {
		super(name, code);
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public ChatMsgEntity getEntity() {
		return entity;
	}

	public void setEntity(ChatMsgEntity entity) {
		this.entity = entity;
	}

}
