package com.jh.ssquareinterfacecomponent.callback;

import android.content.Context;

/**
 * Opens the square home page of a user.
 */
public interface IGotoHome {
	/**
	 * Every string argument describes the user whose home page opens.
	 */
	void startHome(Context context, String userId, String userName, String headUrl, String signature, String appId);
}
