package com.jh.paymentcomponentinterface.callback;

/**
 * Result of a payment made with the WeChat SDK.
 */
public interface IWeiXinSDKCallBack {
	void WeiXinSuccessed(String message);

	void WeiXinFailed(String message);

	void WeiXinCanceled();

	void WeiXinDataError(String message);
}
