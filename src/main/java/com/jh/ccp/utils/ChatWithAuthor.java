/*
 * Singleton implementation of IChatWithAuthor. It opens ChatActivity for the given chat type and
 * id unless the current user's stored status code is 3 or 4.
 */
package com.jh.ccp.utils;

import android.content.Context;

import com.jh.ccp.activity.ChatActivity;
import com.jh.ccp.bean.OrgUserInfoDTO;
import com.jh.chatPlatformInterface.interfaces.IChatWithAuthor;

public class ChatWithAuthor implements IChatWithAuthor {
	
	private static ChatWithAuthor instance;
	
	private ChatWithAuthor(){};
	
	public static ChatWithAuthor getInstance() {
		if (instance == null) {
			instance = new ChatWithAuthor();
		}
		return instance;
	}

	@Override
	public void chatWithAuthor(Context context, int chatType, String chatId,
			String userAppId, String userName,String headUrl,String formatNewsDTO) {
		// The status is looked up for the user id held in OrgUserInfoDTO.
		int mUserCode = StoreUtils.getInstance().getUserStatusCode(context, OrgUserInfoDTO.getInstance().getUserId());
		// 用户状态码为3或4时不进入聊天
		if(mUserCode == 4 || mUserCode == 3){
			return;
		}
		// Only context, chatType and chatId reach ChatActivity; the final argument is always true.
		ChatActivity.startChatActivity(context, chatType, chatId, true);
	}

}
