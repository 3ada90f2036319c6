package com.jh.publiccomtactinterface.event;

import android.content.Context;

/**
 * Asks to open the page that changes the remark name of a friend, for a result with the request code.
 */
public class ToModifCommentEvent {
	/**
	 * A result only comes back if this context is an Activity.
	 */
	private Context context;
	private String name;
	/**
	 * Returned in onActivityResult, so it must differ from the caller's other request codes.
	 */
	private int requestCode;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
}
