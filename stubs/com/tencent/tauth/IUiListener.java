// Stand-in for the QQ open SDK (com.tencent.tauth): the SDK is not served by any registry and the QQ app is not on a test device.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
