package com.jh.publiccontact.message;

import com.jh.publiccomtactinterface.model.ContactEvent;

public class ContactMessageListOnDestroyEvent extends ContactEvent {

	/**
	 * The fragment's VisitorMessageView, posted before the fragment's super.onDestroy runs.
	 */
	private VisitorMessageView view;

	public ContactMessageListOnDestroyEvent() {
		super();
	}

	public ContactMessageListOnDestroyEvent(String msg, int tag) {
		super(msg, tag);
	}

	public VisitorMessageView getView() {
		return view;
	}

	public void setView(VisitorMessageView value) {
		this.view = value;
	}
}
