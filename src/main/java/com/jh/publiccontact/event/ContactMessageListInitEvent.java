/*
 * Carries a single VisitorMessageView; since no constructor is declared, it relies on ContactEvent
 * having an accessible no-argument constructor.
 */
package com.jh.publiccontact.event;

import com.jh.publiccomtactinterface.model.ContactEvent;
import com.jh.publiccontact.message.VisitorMessageView;

public class ContactMessageListInitEvent extends ContactEvent {
	private VisitorMessageView view;
	
	public VisitorMessageView getView() {
		return view;
	}

	public void setView(VisitorMessageView view) {
		this.view = view;
	}

}
