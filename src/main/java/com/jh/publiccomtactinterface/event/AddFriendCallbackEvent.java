/*
 * Carries no data; an instance of the type itself is the whole signal.
 */
package com.jh.publiccomtactinterface.event;

public class AddFriendCallbackEvent {

	public AddFriendCallbackEvent() {

	}

}
