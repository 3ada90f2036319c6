package com.jh.chatPlatformInterface.interfaces;

import android.content.Context;

/**
 * Opens a chat with the author of a news item (its json in formatNewsDTO).
 */
public interface IChatWithAuthor {
	/**
	 * chatType and chatId select the conversation. formatNewsDTO carries the news item as JSON.
	 */
	void chatWithAuthor(Context context, int chatType, String chatId, String userAppId, String userName,
			String headUrl, String formatNewsDTO);
}
