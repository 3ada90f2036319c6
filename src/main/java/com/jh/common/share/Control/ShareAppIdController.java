package com.jh.common.share.Control;

import android.content.Context;

/** The app ids of the share targets (WeChat, QQ, Weibo, Yixin, Renren), as fetched from the server. */
public class ShareAppIdController {
	public static final String PREFERENCES = "shareAppIds";

	/** The id stored under key (e.g. "wxAppId"), or "" when the server gave none. */
	public static String getShareAppId(Context context, String key) {
		// Gives "" rather than null when absent, so callers test for empty before using an id.
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, "");
	}
}
