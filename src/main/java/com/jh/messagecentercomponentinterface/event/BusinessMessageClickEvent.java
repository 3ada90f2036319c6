package com.jh.messagecentercomponentinterface.event;

import android.app.Activity;

/**
 * Posted when a row of the message centre is clicked: the activity it was clicked in, the row's business json and its business code (msg).
 */
public class BusinessMessageClickEvent extends BaseEvent {
	/**
	 * An Activity rather than an application context, so handlers can start activities from it
	 * without FLAG_ACTIVITY_NEW_TASK.
	 */
	private Activity context;
	private String json;

	public BusinessMessageClickEvent() {
	}

	public BusinessMessageClickEvent(String msg, int tag) {
		super(msg, tag);
	}

	public Activity getContext() {
		return context;
	}

	public void setContext(Activity context) {
		this.context = context;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
