package com.jh.paymentcomponentinterface.callback;

import android.app.Activity;

/**
 * Pays an order (its json) with the JD SDK and tells the callback the result.
 */
public interface IJingDongSDKManager {
	void JingDongSDKPay(String strJson, Activity activity, IJingDongSDKCallBack callBack);
}
