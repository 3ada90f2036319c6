/*
 * Wraps one boolean, false until setShutUp runs, around the name and code that the constructor
 * passes to ContactEvent.
 */
package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ContactEvent;

public class ContactIsShutUpEvent extends ContactEvent {
	private boolean isShutUp;
	public ContactIsShutUpEvent(String name, int code) {
		super(name, code);
	}
	public boolean isShutUp() {
		return isShutUp;
	}
	public void setShutUp(boolean isShutUp) {
		this.isShutUp = isShutUp;
	}
	
	
}
