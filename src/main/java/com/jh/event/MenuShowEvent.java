/*
 * Event object whose constructor stores neither argument.
 */
package com.jh.event;

public class MenuShowEvent {

	public MenuShowEvent(String msg, int tag) {
	}

	void todoSomething() {

	}
}
