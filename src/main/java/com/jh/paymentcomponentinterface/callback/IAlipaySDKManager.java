package com.jh.paymentcomponentinterface.callback;

import android.app.Activity;

/**
 * Pays an order (its json) with the Alipay SDK and tells the callback the result.
 */
public interface IAlipaySDKManager {
	void AlipaySDKPay(String strJson, Activity activity, IAlipaySDKCallBack callBack);
}
