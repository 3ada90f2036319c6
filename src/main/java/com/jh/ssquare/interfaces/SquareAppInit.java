/*
 * Lazily created singleton that copies host settings into the square module's shared state. The
 * refresh-status reset goes to ListRefreshManager, the theme and chat handler go to static fields
 * of SquareConstants, and the user's id, name and photo go to CircleUserInfoManager.
 */
package com.jh.ssquare.interfaces;

import android.content.Context;

import com.jh.ssquare.common.CircleUserInfoManager;
import com.jh.ssquare.common.ListRefreshManager;
import com.jh.ssquare.common.SquareConstants;
import com.jh.ssquareinterfacecomponent.callback.IGetTheme;
import com.jh.ssquareinterfacecomponent.callback.IGotoChat;
import com.jh.ssquareinterfacecomponent.dto.AppEnvironment;
import com.jh.ssquareinterfacecomponent.interfaces.ISquareAppInit;

public class SquareAppInit implements ISquareAppInit {
	private static SquareAppInit instance;
	
	public static SquareAppInit getInstance() {
		if (instance == null) {
			instance = new SquareAppInit();
		}
		return instance;
	}

	@Override
	public void clearListFreshStatus(Context context) {
		ListRefreshManager.getInstance().clearRefreshStatus();
	}

	@Override
	public void setThemeSet(IGetTheme theme) {
		SquareConstants.themeSet = theme;
	}

	@Override
	public void setGotoChat(IGotoChat gotoChat) {
		// Stores AppEnvironment.chat, which SquareComponentApp.initApp assigns, so initApp must
		// run first for a non-null handler.
		SquareConstants.gotoChat = AppEnvironment.chat;
	}

	@Override
	public void setUserInfo(String userId, String userName, String userPhoto) {
		CircleUserInfoManager.getInstance().saveUserId(userId);
		CircleUserInfoManager.getInstance().saveUserName(userName);
		CircleUserInfoManager.getInstance().saveUserHeader(userPhoto);
	}

}
