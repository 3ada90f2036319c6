/*
 * Marker event subclass whose no-argument form keeps BaseEvent's defaults.
 */
package com.jh.messagecentercomponentinterface.event;

public class MessageCenterInitEvent extends BaseEvent{

	public MessageCenterInitEvent(){

	}

	public MessageCenterInitEvent(String msg,int tag){
		super(msg,tag);
	}

}
