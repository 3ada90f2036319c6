package com.jh.ssquareinterfacecomponent.callback;

import android.content.Context;

/**
 * Opens a chat with a user.
 */
public interface IGotoChat {
	/**
	 * Every string argument describes the user being chatted with.
	 */
	void chat(Context context, String userId, String userAppId, String userName, String headUrl);
}
