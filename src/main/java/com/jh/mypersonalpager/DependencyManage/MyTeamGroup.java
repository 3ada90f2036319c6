/*
 * Opens the group-buy web page for a logged-in user, or the login screen when no user is logged
 * in, with the login check made at each call.
 */
package com.jh.mypersonalpager.DependencyManage;

import android.content.Context;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.webviewinterface.dto.JHWebViewData;

/**
 * 说明：个人中心页面的，我的拼团，点击事件触发反射
 */
public class MyTeamGroup {
	
	public void toMyTeamGroup(Context context){
		if(ILoginService.getIntance().isUserLogin()){
			// The current app id is written twice, as speader and as esappid. The other flags are
			// fixed text, and jhParams is the literal bracketed name list.
			String url = AddressConfig.getInstance().getAddress("BTPAddress")+ "DiyGroup/MyDiyGroup?speader="+AppSystem.getInstance().getAppId()+"&apptype=4&esappid="+AppSystem.getInstance().getAppId()+"&jhWebView=1&source=internal&productType=appcjzy&needLogin=1&jhParams=[userId|sessionId|orgId|appId|changeOrg|curChangeOrg]&isfragment=1&hideTitle=1";			
			JHWebViewData jhWebViewData = new JHWebViewData(url, "我的拼团");
			JHWebReflection.startJHWebview(context, jhWebViewData);
		}else{
			LoginActivity.startLogin(context);
		}
	}

}
