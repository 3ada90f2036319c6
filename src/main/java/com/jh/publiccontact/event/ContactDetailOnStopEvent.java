/*
 * Adds one Android Context, null until setContext runs, to the name and code that the constructor
 * hands to ContactEvent.
 */
package com.jh.publiccontact.event;

import android.content.Context;

import com.jh.publiccomtactinterface.model.ContactEvent;

public class ContactDetailOnStopEvent extends ContactEvent {
	private Context context;
	
	public ContactDetailOnStopEvent(String name, int code) {
		super(name, code);
	}
	
	public Context getContext() {
		return context;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
}
