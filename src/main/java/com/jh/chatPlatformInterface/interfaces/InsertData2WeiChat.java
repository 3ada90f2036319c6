/*
 * One callback that receives a ChatEntity; INTERFACENAME holds the interface's own name.
 */
package com.jh.chatPlatformInterface.interfaces;

import com.jh.chatPlatformInterface.model.ChatEntity;

public interface InsertData2WeiChat {
	public static final String INTERFACENAME = "InsertData2WeiChat";

	public void insert2Weichat(ChatEntity chatEntity);
}
