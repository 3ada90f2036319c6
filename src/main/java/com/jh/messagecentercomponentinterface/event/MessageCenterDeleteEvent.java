package com.jh.messagecentercomponentinterface.event;

import android.app.Activity;

/**
 * Posted when a row of the message centre is deleted: the activity, the row's business json and its business code (msg).
 */
public class MessageCenterDeleteEvent extends BaseEvent {
	/**
	 * An Activity rather than an application context, so handlers can start activities or show
	 * dialogs from it.
	 */
	private Activity context;
	private String json;

	public MessageCenterDeleteEvent() {
	}

	public MessageCenterDeleteEvent(String msg, int tag) {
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
