package com.jh.publiccomtactinterface;

import com.jh.publiccomtactinterface.model.ChatMsgEntity;

/**
 * 消息插入到联系人的接口
 * 
 */
public interface InsertData2Contact {
	
	public static final String INTERFACENAME = "InsertData2Contact";
	
	/**
	 * 广告消息插入到联系人处
	 * 
	 * @param msgEntity 要插入的消息
	 */
	public void insert2Contact(ChatMsgEntity msgEntity);

}
