package com.jh.jhwebview.jsinterface;

import android.webkit.JavascriptInterface;

import com.jh.jhwebview.webchromeclient.VideoEnabledWebChromeClient;

/**
 * 网页(_VideoEnabledWebView)在视频播放结束时通知原生退出全屏
 */
public class videoEndJS {
	private final VideoEnabledWebChromeClient client;

	public videoEndJS(VideoEnabledWebChromeClient client) {
		this.client = client;
	}

	/**
	 * Called from page script on a WebView background thread, not the UI thread, so onVideoEnded
	 * runs on that thread.
	 */
	@JavascriptInterface
	public void notifyVideoEnd() {
		if (client != null) {
			client.onVideoEnded();
		}
	}
}
