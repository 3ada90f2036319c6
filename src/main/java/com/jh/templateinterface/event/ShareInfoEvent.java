package com.jh.templateinterface.event;

/**
 * Carries the share information (json) of the current page.
 */
public class ShareInfoEvent {
	private String shareInfo;

	/**
	 * Fixed at construction; the class has no setter.
	 */
	public ShareInfoEvent(String shareInfo) {
		this.shareInfo = shareInfo;
	}

	public String getShareInfo() {
		return shareInfo;
	}
}
