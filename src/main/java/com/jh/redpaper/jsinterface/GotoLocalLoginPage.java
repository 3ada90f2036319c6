package com.jh.redpaper.jsinterface;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.jh.common.login.LoginActivity;

/**
 * 网页(redpaper_login)打开本地登录页
 */
public class GotoLocalLoginPage {
	private final Activity activity;

	public GotoLocalLoginPage(Activity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void gotoLocalLoginPage() {
		// Script calls arrive off the UI thread, so the login screen is started on it.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoginActivity.startLogin(activity);
			}
		});
	}
}
