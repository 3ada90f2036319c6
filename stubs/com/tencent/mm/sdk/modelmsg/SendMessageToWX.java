// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): the SDK is not served by any registry and the WeChat app is not on a test device.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {
	public static class Req {
		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
