/*
 * Hooks a JHWebView host can implement to follow page loading. They mirror the WebViewClient
 * callbacks for page start, page finish, URL override, resource load and error, plus a boolean
 * addJavascriptInterface query.
 */
package com.jh.jhwebview.interfaces;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * JhWebview事件接口
 * 
 */
public interface IJHWebviewCallback {

	public boolean addJavascriptInterface();
	
	public void onPageStarted(WebView view, String url, Bitmap favicon);

	public void onPageFinished(WebView view, String url);

	public boolean shouldOverrideUrlLoading(WebView view, String url);

	public void onLoadResource(WebView view, String url);

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl);

}
