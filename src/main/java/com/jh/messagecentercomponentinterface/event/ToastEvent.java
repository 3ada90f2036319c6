package com.jh.messagecentercomponentinterface.event;

/**
 * Asks the message centre to show a toast with the given text and duration (0 for short).
 */
public class ToastEvent {
	private String content;
	private int time;

	public ToastEvent(String content, int time) {
		this.content = content;
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public int getTime() {
		return time;
	}
}
