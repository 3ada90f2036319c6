/*
 * Opens the "my points" web page for a logged-in user, or the login screen when no user is logged
 * in, by checking login state at each call.
 */
package com.jh.mypersonalpager.DependencyManage;

import android.content.Context;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * 说明：个人中心页面的，我的积分，点击事件触发反射
 */
public class MyIntegralReflection {
	
	public void toMyIntegral(Context context){
		if(ILoginService.getIntance().isUserLogin()){
			// The base comes from SignAddress, not BTPAddress, and the literal jhParams name list
			// ends with account, which the group-sale and team-group lists do not include.
			String url = AddressConfig.getInstance().getAddress("SignAddress")+ "MApp/MyScore?"
			+ "jhParams=[userId|sessionId|orgId|appId|changeOrg|curChangeOrg|account]&needLogin=1&jhWebView=1";
			JHWebViewData jhWebViewData = new JHWebViewData(url, "我的积分");
			JHWebReflection.startJHWebview(context, jhWebViewData);
		}else{
			LoginActivity.startLogin(context);
		}
	}

}
