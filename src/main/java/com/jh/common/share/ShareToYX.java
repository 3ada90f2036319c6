package com.jh.common.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Shares to Yixin: the send intent goes to the given Yixin screen, the short link ends the text. */
public class ShareToYX {
	public static final String PACKAGE = "im.yixin";
	private static ShareToYX instance;
	private Context context;
	private final String appId;

	private ShareToYX(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public static synchronized ShareToYX getInstance(Context context, String appId) {
		// Rebuilt when a different non-null appId is given; null keeps the existing instance.
		if (instance == null || (appId != null && !appId.equals(instance.appId))) {
			instance = new ShareToYX(context, appId);
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void doShareToYX(String className, String shortUrl, String title, String content, String imageUrl) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, title);
		// The short link is appended after a space unless it is null or already in the content.
		share.putExtra(Intent.EXTRA_TEXT, shortUrl == null || content.contains(shortUrl) ? content : content + " " + shortUrl);
		ShareUtil.putImageStream(share, imageUrl);
		// className must name an activity inside the Yixin package; the intent goes straight to
		// it, with no chooser.
		share.setComponent(new ComponentName(PACKAGE, className));
		share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(share);
	}
}
