package com.jh.common.share;

import android.content.Context;

/** Shares to Sina Weibo through the system send intent with the picture; the page's short link ends the text. */
public class ShareToSinaWB {
	public static final String PACKAGE = "com.sina.weibo";
	private static ShareToSinaWB instance;
	private Context context;
	private final String appId;

	private ShareToSinaWB(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public static synchronized ShareToSinaWB getInstance(Context context, String appId) {
		// A different non-null appId replaces the instance; a null appId reuses the current one.
		if (instance == null || (appId != null && !appId.equals(instance.appId))) {
			instance = new ShareToSinaWB(context, appId);
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void doShareToSinaWB(String shortUrl, String title, String content, String imageUrl) {
		// The short link is appended after a space unless it is null or already in the content.
		String text = shortUrl == null || content.contains(shortUrl) ? content : content + " " + shortUrl;
		ShareUtil.initShareIntent(context, PACKAGE, title, text, imageUrl);
	}
}
