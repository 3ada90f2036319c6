/*
 * Opens the personal main page for the logged-in user, filled from the cached basic user info, or
 * the login activity when no user is logged in.
 */
package com.jh.mypersonalpager.DependencyManage;

import android.content.Context;
import android.content.Intent;

import com.jh.chatPlatformInterface.constants.ChatPlatformConstants;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.mypersonalpager.MyPersonalPagerActivity;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.UserInfoController;

public class StartPersonalMainPager {
	
	public void viewActivity(Context context) {
		boolean isUserLogin = ILoginService.getIntance().isUserLogin();
		if(isUserLogin){
			BasicUserInfo user = UserInfoController.getDefault()
					.getBasicUserInfo();
			// The user id comes from ContextDTO, while the name, head icon and description come
			// from BasicUserInfo. The app id and ChatPlatformConstants.isOrgUser are also passed,
			// so the page opens with this data already in hand.
			MyPersonalPagerActivity.startMyPersonalPager(context, ContextDTO.getCurrentUserId(), user.getName(), user.getHeadIcon(), user.getDescription(), AppSystem.getInstance().getAppId(), ChatPlatformConstants.isOrgUser);
		}else{
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}

}
