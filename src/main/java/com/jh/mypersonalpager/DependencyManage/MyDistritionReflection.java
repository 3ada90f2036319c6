/*
 * Opens the distribution page in the web view for a logged-in user, and the login screen
 * otherwise.
 */
package com.jh.mypersonalpager.DependencyManage;

import android.content.Context;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.webviewinterface.dto.JHWebViewData;

public class MyDistritionReflection {

    public void toMyDistrition(Context context) {
        if (ILoginService.getIntance().isUserLogin()) {
            // Unlike the sibling helpers, this reads the user id, session id and app id at call
            // time and concatenates them into the query as they are, instead of using a jhParams
            // list; for example, user u1, session s1 and app a1 give
            // Distribute/MyDistribution?userId=u1&sessionId=s1&esAppId=a1.
            String url_ = AddressConfig.getInstance().getAddress("BTPAddress") + "Distribute/MyDistribution?userId="
                    + ContextDTO.getCurrentUserId() + "&sessionId=" + ContextDTO.getCurrentSessionId() + "&esAppId="
                    + AppSystem.getInstance().getAppId();
            JHWebReflection.startJHWebview(context, new JHWebViewData(url_, "我的分销"));
        } else {
            LoginActivity.startLogin(context);
        }
    }

}
