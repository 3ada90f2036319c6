/*
 * Works like the customer service page helper, but opens COrder/MyService under the same
 * "MyServiceAddress" base with a seller title, again only for a logged-in user.
 */
package com.jh.mypersonalpager.DependencyManage;

import android.content.Context;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.webviewinterface.dto.JHWebViewData;

public class GoToMyServicePage4Seller {

    public void goToMyService4Seller(Context context) {
        if (ILoginService.getIntance().isUserLogin()) {
            String urlService = AddressConfig.getInstance().getAddress("MyServiceAddress")
                    + "COrder/MyService?jhParams=[userId|sessionId|orgId|appId|changeOrg|curChangeOrg|account]&jhWebView=1&needLogin=1";
            JHWebReflection.startJHWebview(context, new JHWebViewData(urlService, "我的服务(商家版)"));
        } else {
            LoginActivity.startLogin(context);
        }
    }

}
