package com.jh.common.share;

import android.content.Context;

/** Shares the text to Tencent Weibo through the system send intent. */
public class ShareToTencentWB {
	public static final String PACKAGE = "com.tencent.WBlog";

	public static void doShareToTencentWB(String title, String content, Context context) {
		// Sent to the Tencent Weibo package only; no picture is attached.
		ShareUtil.initShareIntent(context, PACKAGE, title, content);
	}
}
