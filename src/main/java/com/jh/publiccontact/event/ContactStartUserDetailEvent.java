package com.jh.publiccontact.event;

import android.content.Context;
import com.jh.publiccomtactinterface.model.ContactEvent;

/**
 * Carries the Context to start from, and the id, name and icon of the user to show.
 */
public class ContactStartUserDetailEvent extends ContactEvent {

	private Context context;
	private String userId;
	private String userName;
	private String userIcon;

	public ContactStartUserDetailEvent() {
		super();
	}

	public ContactStartUserDetailEvent(String msg, int tag) {
		super(msg, tag);
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context value) {
		this.context = value;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String value) {
		this.userId = value;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String value) {
		this.userName = value;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public void setUserIcon(String value) {
		this.userIcon = value;
	}
}
