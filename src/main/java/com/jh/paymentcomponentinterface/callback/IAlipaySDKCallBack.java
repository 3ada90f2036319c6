package com.jh.paymentcomponentinterface.callback;

/**
 * Result of a payment made with the Alipay SDK.
 */
public interface IAlipaySDKCallBack {
	void AlipaySuccessed(String message);

	void AlipayFailed(String message);

	void AlipayCanceled();

	void AlipayDataError(String message);
}
