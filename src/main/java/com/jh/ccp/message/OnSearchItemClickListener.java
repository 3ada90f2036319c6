/*
 * Click callbacks for search results, one each for chat history, user info, group info and
 * chat-entity history items.
 */
package com.jh.ccp.message;

import com.jh.ccp.bean.GroupInfoDTO;
import com.jh.ccp.bean.UserInfoDTO;
import com.jh.chatPlatformInterface.model.ChatEntity;

public interface OnSearchItemClickListener 
{
	public void onChatHistoryClick(ChatEntity entity);
	
	public void onUserInfoClick(UserInfoDTO userInfo);
	
	public void onGroupInfoClick(GroupInfoDTO groupInfo);
	
	public void onChatEntityHistoryClick(ChatEntity entity);
}
