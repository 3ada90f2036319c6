/*
 * Opens the voucher web app's home page for a logged-in user and sends anyone else to the login
 * screen. The URL joins the voucher base address, the current user and session IDs, the app ID and
 * several fixed flags, then goes to GoToWebviewUtil with its page title.
 */
package com.jh.qgp.goodsmine.myaddressmanagement;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.qgp.utils.GoToWebviewUtil;
import com.jh.qgp.utils.HttpUtils;

/** 进入代金券微应用*/
public class MyVoucherManagement {
    /**进入代金券微应用首页
     * @param context
     */
	public void getAddress(Context context) {
		if (ILoginService.getIntance().isUserLogin()) {
			String userId = ContextDTO.getCurrentUserId();
			String sessionId = ContextDTO.getCurrentSessionId();
			String url = HttpUtils.getVoucherUrl()+ "MyVouchers/Index?" +
					"userId="+userId+"&sessionId="+sessionId+"" +
					"&esappid="+AppSystem.getInstance().getAppId()+"" +
					"&os=android&isLogin=1&ChangeOrg=00000000-0000-0000-0000-000000000000&srcApp=btpMyHome";
			GoToWebviewUtil.goToWebview(context, url, "我的代金券");
		} else {
			LoginActivity.startLogin(context);
		}
	}
}
