package com.jh.publiccontact.event;

import android.app.Activity;
import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * Carries the resumed activity; holding this event keeps that activity alive.
 */
public class ContactDetailOnResumeEvent extends ContactEvent {

	private Activity activity;

	public ContactDetailOnResumeEvent() {
		super();
	}

	public ContactDetailOnResumeEvent(String msg, int tag) {
		super(msg, tag);
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity value) {
		this.activity = value;
	}
}
