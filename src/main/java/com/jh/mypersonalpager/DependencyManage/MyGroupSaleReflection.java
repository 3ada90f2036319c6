/*
 * Opens the group-sale income web page for a logged-in user, or the login screen when no user is
 * logged in, by checking login state at each call.
 */
package com.jh.mypersonalpager.DependencyManage;

import android.content.Context;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * 说明：个人中心页面的，众销收入，点击事件触发反射
 */
public class MyGroupSaleReflection {
	
	public void toMyGroupSale(Context context){
		if(ILoginService.getIntance().isUserLogin()){
			// The address is the configured BTPAddress base plus a fixed path and query, and
			// jhParams is sent as the literal bracketed list of names rather than as filled-in
			// values.
			String url = AddressConfig.getInstance().getAddress("BTPAddress") + "Mobile/CommissionMoney?" + "needLogin=1&jhParams=[userId|sessionId|orgId|appId|changeOrg|curChangeOrg]&jhWebView=1";
			JHWebViewData jhWebViewData = new JHWebViewData(url, "众销收入");
			JHWebReflection.startJHWebview(context, jhWebViewData);
		}else{
			LoginActivity.startLogin(context);
		}
	}

}
