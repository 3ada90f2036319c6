package com.jh.paymentcomponentinterface.callback;

/**
 * Result of a payment made with the JD SDK.
 */
public interface IJingDongSDKCallBack {
	void JingDongSuccessed(String message);

	void JingDongFailed(String message);

	void JingDongCanceled();

	void JingDongDataError(String message);
}
