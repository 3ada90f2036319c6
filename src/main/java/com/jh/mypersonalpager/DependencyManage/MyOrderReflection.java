/*
 * Opens the order list web page for a logged-in user, or the login screen when no user is logged
 * in. The login check happens at each call, so the ids in the URL reflect the current session.
 */
package com.jh.mypersonalpager.DependencyManage;

import android.content.Context;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * 说明：个人中心页面的，我的订单，点击事件触发反射
 */
public class MyOrderReflection {
	
	public void toMyOrder(Context context){
		if(ILoginService.getIntance().isUserLogin()){
			// Unlike the other pages, the actual values are concatenated into the query here: the
			// login user id goes into both user and userId, plus the session id and app id, none
			// of them URL-encoded.
			String url = AddressConfig.getInstance().getAddress("BTPAddress") + "Mobile/MyOrderList?"
						+ "user="+ILoginService.getIntance().getLoginUserId()
						+ "&userId="
						+ ILoginService.getIntance().getLoginUserId()
						+ "&sessionId="
						+ ContextDTO.getCurrentSessionId()
						+ "&esAppId=" + AppSystem.getInstance().getAppId();			
			JHWebViewData jhWebViewData = new JHWebViewData(url, "我的订单");
			JHWebReflection.startJHWebview(context, jhWebViewData);
		}else{
			LoginActivity.startLogin(context);
		}
	}

}
