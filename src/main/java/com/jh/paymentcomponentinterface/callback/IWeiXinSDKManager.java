package com.jh.paymentcomponentinterface.callback;

import android.app.Activity;

/**
 * Pays an order (its json) with the WeChat SDK and tells the callback the result.
 */
public interface IWeiXinSDKManager {
	void WeiXinSDKPay(String strJson, Activity activity, IWeiXinSDKCallBack callBack);
}
