package com.jh.common.share;

import android.content.Context;
import android.content.Intent;

/**
 * Shares to Renren: the text is first edited in ShareEditActivity, then sent to the Renren app
 * through the system send intent, with the picture chosen there.
 */
public class ShareToRenRen {
	public static final String PACKAGE = "com.renren.mobile.android";
	private static ShareToRenRen instance;
	private final Context context;
	private String appId;
	private String apiKey;
	private String secretKey;

	private ShareToRenRen(Context context) {
		// The application context is kept, so the singleton holds no activity; later contexts
		// passed in are ignored.
		this.context = context.getApplicationContext();
	}

	public static synchronized ShareToRenRen getInstance(Context context) {
		if (instance == null) {
			instance = new ShareToRenRen(context);
		}
		return instance;
	}

	/** The app's Renren keys (from the share app ids). */
	public void initRennClient(String appId, String apiKey, String secretKey) {
		this.appId = appId;
		this.apiKey = apiKey;
		this.secretKey = secretKey;
	}

	/** Opens the edit screen with the share filled in. */
	public void doShareEdit(String shareMessage, String shareTitle, String shareContent, String actionName,
			String shareImageUrl, String shareWebPageUrl) {
		Intent intent = new Intent(context, ShareEditActivity.class);
		intent.putExtra("shareMessage", shareMessage);
		intent.putExtra("shareTitle", shareTitle);
		intent.putExtra("shareContent", shareContent);
		intent.putExtra("actionName", actionName);
		intent.putExtra("shareImageUrl", shareImageUrl);
		intent.putExtra("shareWebPageUrl", shareWebPageUrl);
		intent.putExtra("topTitle", "分享到人人");
		// Needed because the activity is started from the application context, not from an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Sends the edited share to the Renren app. */
	public void doShareToRenRen(String shareMessage, String shareTitle, String shareContent, String actionName,
			String shareImageUrl, String shareWebPageUrl) {
		// The page URL is appended after a space unless it is null or already in the text: content
		// "Hi" with URL u becomes "Hi u".
		String text = shareWebPageUrl == null || shareContent.contains(shareWebPageUrl) ? shareContent
				: shareContent + " " + shareWebPageUrl;
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
		share.putExtra(Intent.EXTRA_TEXT, text);
		ShareUtil.putImageStream(share, shareImageUrl);
		// setPackage limits the chooser to the Renren app's own targets.
		share.setPackage(PACKAGE);
		share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The chooser intent needs its own NEW_TASK flag; the one on share applies only to the
		// Renren activity.
		context.startActivity(Intent.createChooser(share, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
