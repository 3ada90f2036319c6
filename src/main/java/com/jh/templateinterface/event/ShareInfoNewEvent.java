package com.jh.templateinterface.event;

/**
 * Carries the share information (json, new form) of the current page.
 */
public class ShareInfoNewEvent {
	private String shareInfo;

	/**
	 * Fixed at construction; the class has no setter.
	 */
	public ShareInfoNewEvent(String shareInfo) {
		this.shareInfo = shareInfo;
	}

	public String getShareInfo() {
		return shareInfo;
	}
}
