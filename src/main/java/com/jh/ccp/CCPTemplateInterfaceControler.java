package com.jh.ccp;

import com.jh.ccp.openInterface.InitInterface;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.event.LoginFailNotifyCCPEvent;
import com.jh.common.login.event.LoginSuccessNotifyCCPEvent;
import com.jh.common.login.event.LogoutReAnonymousLoginEvent;
import com.jh.reddotcomponent.manager.RedDotDataManager;
import com.jh.reddotcomponentinterface.model.RedDotNumModel;
import com.jh.templateinterface.event.OnCreateEvent;

/**
 * CCP一些接口
 */
public class CCPTemplateInterfaceControler {

	/**
	 * 有未读消息时，给联系人和聊天菜单添加红点
	 * 
	 */
	public void onEventMainThread(OnCreateEvent onCreateEvent) {
		// Both menus get a red dot with the number hidden, only when there are unread messages;
		// nothing is cleared when the count is zero.
		int noReadCount = InitInterface.getInstance().getNoReadCount();
		if(noReadCount > 0){
			RedDotNumModel redDotNumModel = new RedDotNumModel();
			redDotNumModel.setHideNum(true);
	    	RedDotDataManager.getInstance().addRedNum("message", "contactmenu", redDotNumModel);
	    	RedDotDataManager.getInstance().addRedNum("message", "weichatmenu", redDotNumModel);
		}
	}

	/**
	 * 通知ccp登陆成功，ccp需要初始化连接
	 */
	public void onEventMainThread(LoginSuccessNotifyCCPEvent event) {
		CCPAppinit.getInstance(AppSystem.getInstance().getContext()).loginSuccessInitSocket();
	}

	/**
	 * 通知ccp退出登陆，ccp重新匿名登录
	 */
	public void onEventMainThread(LogoutReAnonymousLoginEvent logoutEvent) {
		CCPAppinit.getInstance(AppSystem.getInstance().getContext()).reAnonymousLogin();
	}

	/**
	 * 登录失败后，通知CCP
	 */
	public void onEventMainThread(LoginFailNotifyCCPEvent event) {
		// Passes the login error from the event through to the chat module.
		CCPAppinit.getInstance(AppSystem.getInstance().getContext()).orgLoginFail(event.getError());
	}

}
