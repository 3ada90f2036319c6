/*
 * Opens the channel commission page in the web view for a logged-in user, and the login screen
 * otherwise.
 */
package com.jh.mypersonalpager.DependencyManage;

import android.content.Context;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.webviewinterface.dto.JHWebViewData;

public class MyChannelsReflection {

    public void toMyChannels(Context context) {
        if (ILoginService.getIntance().isUserLogin()) {
            // The URL is the "BTPAddress" base plus a path that starts with a slash, a payeeType
            // of 12, and a jhParams list kept as literal text.
            String urlMyChannels = AddressConfig.getInstance().getAddress("BTPAddress")
                    + "/Mobile/CommissionMoney?payeeType=12&source=share&needLogin=1&jhParams=[userId|sessionId|orgId|changeOrg|curChangeOrg|account|appId]";
            JHWebReflection.startJHWebview(context, new JHWebViewData(urlMyChannels, "我的渠道佣金"));
        } else {
            LoginActivity.startLogin(context);
        }
    }

}
