package com.jh.common.share;

import android.content.Context;

/** Shares the text to Laiwang through the system send intent. */
public class ShareToLW {
	public static final String PACKAGE = "com.alibaba.android.babylon";

	public static void doShareToLW(String title, String content, Context context) {
		// Sent to the Laiwang package only; no picture is attached.
		ShareUtil.initShareIntent(context, PACKAGE, title, content);
	}
}
