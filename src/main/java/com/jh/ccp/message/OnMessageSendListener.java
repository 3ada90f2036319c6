/*
 * One-method callback that receives a chat entity through update.
 */
package com.jh.ccp.message;

import com.jh.chatPlatformInterface.model.ChatEntity;

public interface OnMessageSendListener 
{
	public void update(ChatEntity entity);
}
