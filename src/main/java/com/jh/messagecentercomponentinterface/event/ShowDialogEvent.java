package com.jh.messagecentercomponentinterface.event;

/**
 * Asks the message centre to show (with the given text) or hide its progress dialog.
 */
public class ShowDialogEvent {
	private boolean show;
	private String content;

	public ShowDialogEvent(boolean show, String content) {
		this.show = show;
		this.content = content;
	}

	public boolean isShow() {
		return show;
	}

	public String getContent() {
		return content;
	}
}
