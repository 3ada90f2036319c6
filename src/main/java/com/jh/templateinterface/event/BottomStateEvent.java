package com.jh.templateinterface.event;

/**
 * Shows or hides the bottom bar of the main page.
 */
public class BottomStateEvent {
	/**
	 * Defaults to false until setShow is called.
	 */
	private boolean show;

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
