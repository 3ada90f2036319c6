/*
 * Opens the delivery-address list page in the component web view for a logged-in user, with a URL
 * built from the base address plus the current user and session IDs. A user who is not logged in
 * is sent to the login screen instead.
 */
package com.jh.qgp.goodsmine.myaddressmanagement;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.login.ILoginService;
import com.jh.common.login.LoginActivity;
import com.jh.qgp.goodsmine.reflect.JHWebReflection;
import com.jh.qgp.utils.HttpUtils;
import com.jh.webviewinterface.dto.JHWebViewData;

public class MyAddressManagement {

	Context mcontext;

	public MyAddressManagement() {
		mcontext = AppSystem.getInstance().getContext();
	}

	public void getAddress(Context context) {
		if (ILoginService.getIntance().isUserLogin()) {
			String userID = ContextDTO.getCurrentUserId();
			String sessionID = ContextDTO.getCurrentSessionId();
			// SrcType and ProductType are fixed query values, so every user gets the same values
			// alongside their own IDs.
			String url = HttpUtils.getUrlBaseBtp()+"Mobile/DeliveryAddressList?userId=" + userID + "&sessionId="+sessionID+
					"&SrcType=40&ProductType=appcjzy";
			JHWebViewData jhWebViewData = new JHWebViewData(url, "收货地址管理");
			JHWebReflection.startJHWebview(context, jhWebViewData);
		} else {
			LoginActivity.startLogin(context);
		}
	}
}
