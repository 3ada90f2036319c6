package com.jh.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

/**
 * Client of NonLeakingWebView: holds its activity weakly, passes page events to the screen's
 * JHWebViewClientImpl, and without one opens non-web links (tel:, mailto:, ...) in other apps.
 */
public class JHWebViewClient extends WebViewClient {

	/**
	 * Held weakly so a web view outliving its screen does not keep the activity in memory.
	 */
	private final WeakReference<Activity> activity;
	private JHWebViewClientImpl client;

	public JHWebViewClient(Activity activity) {
		this.activity = new WeakReference<Activity>(activity);
	}

	public void setJHWebViewClient(JHWebViewClientImpl client) {
		this.client = client;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (client != null) {
			// A set impl decides every load alone; the scheme handling below is skipped.
			return client.shouldOverrideUrlLoading(view, url);
		}
		// Returning false lets the web view load http and https links itself.
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return false;
		}
		// If the activity is gone, the url still counts as handled and nothing opens.
		Activity current = activity.get();
		if (current != null) {
			try {
				current.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				// No app takes this scheme, so the web view tries it instead.
				return false;
			}
		}
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (client != null) {
			client.onPageStarted(view, url, favicon);
		} else {
			// With an impl set, super is not called.
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (client != null) {
			client.onPageFinished(view, url);
		} else {
			super.onPageFinished(view, url);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (client != null) {
			client.onReceivedError(view, errorCode, description, failingUrl);
		} else {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
}
