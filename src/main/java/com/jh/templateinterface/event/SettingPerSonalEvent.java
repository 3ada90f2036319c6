package com.jh.templateinterface.event;

/**
 * Asks for the personal settings page.
 */
public class SettingPerSonalEvent extends Event {
	/**
	 * A request with no payload beyond msg and type.
	 */
	public SettingPerSonalEvent(String msg, int type) {
		super(msg, type);
	}

	/**
	 * No side effect on dispatch; the event only carries data.
	 */
	@Override
	void todoSomething() {
	}
}
