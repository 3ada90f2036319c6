package com.jh.templateinterface.event;

/**
 * Asks for the first-level menu items.
 */
public class LevelOneReqEvent extends Event {
	/**
	 * Carries only msg and type; the answer comes as LevelOneRepEvent.
	 */
	public LevelOneReqEvent(String msg, int type) {
		super(msg, type);
	}

	/**
	 * No side effect on dispatch; the event only carries data.
	 */
	@Override
	void todoSomething() {
	}
}
