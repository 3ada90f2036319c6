package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * Carries one new title string for listeners to show.
 */
public class ContactUpdateTitleEvent extends ContactEvent {

	private String title;

	public ContactUpdateTitleEvent() {
		super();
	}

	public ContactUpdateTitleEvent(String msg, int tag) {
		super(msg, tag);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}
}
