/*
 * Sends a logged-in user to the appointment page in the shared web view, and anyone else to the
 * login screen.
 */
package com.jh.mypersonalpager.DependencyManage;

import android.content.Context;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.webviewinterface.dto.JHWebViewData;

public class GoToMyServicePage {

    public void goToMyService(Context context) {
        if (ILoginService.getIntance().isUserLogin()) {
            // The URL is the configured "MyServiceAddress" base followed by the fixed
            // COrder/MyAppointment path and query; the bracketed jhParams list is appended here as
            // literal text.
            String urlService = AddressConfig.getInstance().getAddress("MyServiceAddress")
                    + "COrder/MyAppointment?jhParams=[userId|sessionId|orgId|appId|changeOrg|curChangeOrg|account]&jhWebView=1&needLogin=1";
            JHWebReflection.startJHWebview(context, new JHWebViewData(urlService, "我的服务"));
        } else {
            LoginActivity.startLogin(context);
        }
    }

}
