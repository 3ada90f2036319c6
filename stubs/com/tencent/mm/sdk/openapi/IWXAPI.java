// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): the SDK is not served by any registry and the WeChat app is not on a test device.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
