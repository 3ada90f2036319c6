package com.jh.paymentcomponentinterface.callback;

import android.webkit.WebView;

/**
 * The script bridge of a payment web view: the web view it serves and whom it tells.
 */
public interface IWebViewCallback {
	void setWebView(WebView webView);

	void setCallback(IPublicClientWebViewCallback callback);
}
