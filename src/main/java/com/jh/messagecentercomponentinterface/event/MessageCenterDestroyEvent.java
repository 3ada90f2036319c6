/*
 * Marker event subclass; its no-argument form keeps BaseEvent's empty message and tag 0.
 */
package com.jh.messagecentercomponentinterface.event;

public class MessageCenterDestroyEvent extends BaseEvent{

	public MessageCenterDestroyEvent(){

	}

	public MessageCenterDestroyEvent(String msg, int tag) {
		super(msg, tag);
	}
}
