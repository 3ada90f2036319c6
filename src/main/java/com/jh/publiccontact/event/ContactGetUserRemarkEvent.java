package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * Carries one userId, whose remark a listener looks up.
 */
public class ContactGetUserRemarkEvent extends ContactEvent {

	private String userId;

	public ContactGetUserRemarkEvent() {
		super();
	}

	public ContactGetUserRemarkEvent(String msg, int tag) {
		super(msg, tag);
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String value) {
		this.userId = value;
	}
}
