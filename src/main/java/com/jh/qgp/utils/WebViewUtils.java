package com.jh.qgp.utils;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a page (e.g. the goods description) inside a WebView of the screen.
 */
public class WebViewUtils {

	public static void showWebView(WebView webView, String url) {
		if (webView == null || TextUtils.isEmpty(url)) {
			return;
		}
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps clicked links inside this WebView instead of opening a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}
}
