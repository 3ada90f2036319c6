package com.jh.publiccontact.message;

import com.jh.publiccomtactinterface.model.ContactEvent;

public class ContactMessageListOnCreateEvent extends ContactEvent {

	/**
	 * Full class name of the activity hosting MessageListFragment, set in its onCreate.
	 */
	private String className;

	public ContactMessageListOnCreateEvent() {
		super();
	}

	public ContactMessageListOnCreateEvent(String msg, int tag) {
		super(msg, tag);
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String value) {
		this.className = value;
	}
}
