/*
 * Opens the coupon list page in the web view when a user is logged in, and the login screen
 * otherwise.
 */
package com.jh.mypersonalpager.DependencyManage;

import android.content.Context;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.webviewinterface.dto.JHWebViewData;

public class MyCouponListReflection {

    public void toMyCouponList(Context context) {
        if (ILoginService.getIntance().isUserLogin()) {
            // The "COUPONAddress" base gets a fixed query whose jhParams list names only userId,
            // appId and sessionId.
            String urlMyCoupon = AddressConfig.getInstance().getAddress("COUPONAddress")
                    + "CouponList/Index?SrcType=36&producttype=appcjzy&source=internal&type=tuwen&jhParams=[userId|appId|sessionId]&jhWebView=1";
            JHWebReflection.startJHWebview(context, new JHWebViewData(urlMyCoupon, "我的优惠券"));
        } else {
            LoginActivity.startLogin(context);
        }
    }

}
