package com.jh.templateinterface.event;

/**
 * Asks for the layout and menu files to be read.
 */
public class OnLayoutAndMenuIOEvent extends Event {
	/**
	 * A request with no payload beyond msg and type.
	 */
	public OnLayoutAndMenuIOEvent(String msg, int type) {
		super(msg, type);
	}

	/**
	 * No side effect on dispatch; the event only carries data.
	 */
	@Override
	void todoSomething() {
	}
}
