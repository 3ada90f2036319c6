package com.jh.publiccontact.message;

import android.content.Context;
import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * Carries a context, the VisitorMessageAdapter to work on, and userType as given by the sender.
 */
public class ContactGetLocalVMEvent extends ContactEvent {

	private Context context;
	private VisitorMessageAdapter adapter;
	private int userType;

	public ContactGetLocalVMEvent() {
		super();
	}

	public ContactGetLocalVMEvent(String msg, int tag) {
		super(msg, tag);
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context value) {
		this.context = value;
	}

	public VisitorMessageAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(VisitorMessageAdapter value) {
		this.adapter = value;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int value) {
		this.userType = value;
	}
}
