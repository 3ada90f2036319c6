/*
 * Pairs the group or single-chat target with the message to send. The message is the chat platform
 * interface's ChatEntity, not the ChatEntity bean in this package, and both fields start null.
 */
package com.jh.ccp.bean;

/**
 * 发送消息 包
 * 里面包括 entity 和 groupInfo 两个对象
 */
public class MessageSendPack {
	//单聊好友 群聊
	private GroupInfoDTO groupInfoDTO = null;
	//消息
	private com.jh.chatPlatformInterface.model.ChatEntity entity = null;
	
	public GroupInfoDTO getGroupInfoDTO() {
		return groupInfoDTO;
	}
	public void setGroupInfoDTO(GroupInfoDTO groupInfoDTO) {
		this.groupInfoDTO = groupInfoDTO;
	}
	public com.jh.chatPlatformInterface.model.ChatEntity getEntity() {
		return entity;
	}
	public void setEntity(com.jh.chatPlatformInterface.model.ChatEntity entity) {
		this.entity = entity;
	}
}
