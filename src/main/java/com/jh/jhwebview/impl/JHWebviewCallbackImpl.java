package com.jh.jhwebview.impl;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.event.WebReceivedErrorEvent;
import com.jh.jhwebview.interfaces.IJHWebviewCallback;

/**
 * Default page callbacks of a JH web view: adds the JS interfaces, leaves loading to the web view
 * and reports a failed load so the view shows its retry state.
 */
public class JHWebviewCallbackImpl implements IJHWebviewCallback {

	@Override
	public boolean addJavascriptInterface() {
		// Returning true asks the web view to register its JS interfaces.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false leaves every URL to the web view itself.
		return false;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Posted on the event bus so any subscriber, such as the view's retry state, can react.
		EventControler.getDefault().post(new WebReceivedErrorEvent(errorCode, description, failingUrl));
	}
}
