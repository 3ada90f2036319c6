/*
 * Hooks the square module into app startup, login and the event bus. initApp installs a chat
 * handler in AppEnvironment.chat and registers this object with EventControler. login copies the
 * current user's name and avatar into SquareAppInit. The two onEventMainThread handlers open
 * ActivityDetailActvity when a clicked activity view or bound menu item carries an act type of 2.
 */
package com.jh.ssquare.interfaces;

import android.app.Application;
import android.content.Context;

import com.jh.activitycomponentinterface.dto.ActivityViewDto;
import com.jh.activitycomponentinterface.event.ActivityViewBindClickEvent;
import com.jh.activitycomponentinterface.event.ActivityViewClickEvent;
import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.callback.LoginCallback;
import com.jh.component.AppInit;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.publiccomtactinterface.IContactPublicManager;
import com.jh.ssquare.activity.ActivityDetailActvity;
import com.jh.ssquareinterfacecomponent.callback.IGotoChat;
import com.jh.ssquareinterfacecomponent.dto.AppEnvironment;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.userinfo.BasicUserInfo;
import com.jh.userinfo.UserInfoController;
import com.jh.util.GsonUtil;

public class SquareComponentApp implements AppInit, LoginCallback {
	private BasicUserInfo basicUserInfo;
	@Override
	public void initApp(final Application application, String config) {
		AppEnvironment.chat = new IGotoChat() {
			@Override
			public void chat(Context context, String userId, String userAppId,
					String userName, String headUrl) {
				// The contact component is looked up on every chat request; if it is absent the
				// user gets a short toast instead of a chat.
				IContactPublicManager contactManager = (IContactPublicManager) ImplerControl.getInstance().getImpl(
						"contactPublicComponent", "IContactPublicManager",
						null);
				if (null != contactManager) {
					contactManager.getCCStartChatInterface().startSingleChat(context, userId, userAppId, userName, headUrl);
				}else {
					BaseToastV.getInstance(application).showToastShort(
							"暂不支持此功能");
				}

			}
		};
		// Registration here is what lets the onEventMainThread handlers below receive click
		// events.
		EventControler.getDefault().register(this);
	}

	@Override
	public void logout(String userId) {
	}

	@Override
	public void login(String userId, boolean isAnon) {
		// userId comes from the callback, while name and head icon come from UserInfoController;
		// with no user info nothing is saved.
		basicUserInfo = UserInfoController.getDefault().getBasicUserInfo();
		if(basicUserInfo!=null){
			SquareAppInit.getInstance().setUserInfo(userId, basicUserInfo.getName(), basicUserInfo.getHeadIcon());
		}
	}

	public void onEventMainThread(ActivityViewClickEvent event) {
		ActivityViewDto dto = event.getDto();
		if (dto != null && dto.getActType() == 2) {
			ActivityDetailActvity.startActivity(
					AppSystem.getInstance().getContext(), dto.getId(),
					dto.getActTheme());
		}
	}

	public void onEventMainThread(ActivityViewBindClickEvent event) {
		JHMenuItem jHMenuItem = (JHMenuItem) event.getObject();
		if (jHMenuItem != null) {
			String extend = jHMenuItem.getExtended();
			if (extend != null) {
				// The extended string is parsed into Extend; a null result or a type other than 2
				// opens nothing.
				Extend extendDto = GsonUtil.parseMessage(
						jHMenuItem.getExtended(), Extend.class);
				if (extendDto != null && extendDto.ActType == 2) {
					ActivityDetailActvity.startActivity(AppSystem
							.getInstance().getContext(), extendDto.id,
							extendDto.ActTheme);
				}
			}
		}
	}

	/**
	 * Fields are matched by name against the extended string, so renaming them changes which keys
	 * are read.
	 */
	class Extend {
		int ActType;
		String id;
		String ActTheme;
	}
}
