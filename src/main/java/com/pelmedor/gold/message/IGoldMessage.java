/*
 * Receives a gold message's code, content text and original message.
 */
package com.pelmedor.gold.message;

import com.jh.common.messagecenter.JHMessage;

public interface IGoldMessage {
	
	public void handleMessage(String msgCode, String msgContent, JHMessage msg);
}
