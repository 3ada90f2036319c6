/*
 * Handles a message passed as a packet or identified by public id.
 */
package com.jh.publiccontact.interfaces;

import com.jh.common.messagecenter.MessagePacket;

public interface IContactMessageHandler {

	public void handleMessage(MessagePacket messagePacket);
	
	
	public void handleMessage(long publicId);
	
	
}
