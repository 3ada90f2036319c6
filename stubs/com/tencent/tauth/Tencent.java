// Stand-in for the QQ open SDK (com.tencent.tauth): the SDK is not served by any registry and the QQ app is not on a test device.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/** The QQ share entry. With no QQ app to hand the share to, every share ends in onError. */
public class Tencent {
	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		if (listener != null) {
			listener.onError(new UiError(-1, "QQ is not installed", "app " + appId + " cannot share without QQ"));
		}
	}
}
