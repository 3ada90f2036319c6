// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): the SDK is not served by any registry and the WeChat app is not on a test device.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public WXWebpageObject mediaObject;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
