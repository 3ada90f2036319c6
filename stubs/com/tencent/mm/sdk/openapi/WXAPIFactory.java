// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): the SDK is not served by any registry and the WeChat app is not on a test device.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/** With no WeChat app to hand a request to, the app registers but no request is sent. */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return id != null && id.length() > 0;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				return false;
			}
		};
	}
}
