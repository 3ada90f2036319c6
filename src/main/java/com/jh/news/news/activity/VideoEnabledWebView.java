package com.jh.news.news.activity;

import android.content.Context;
import android.util.AttributeSet;

import com.jh.view.NonLeakingWebView;

/**
 * The article WebView; its chrome client (VideoEnabledWebChromeClient) can show a video of the
 * page full screen.
 */
public class VideoEnabledWebView extends NonLeakingWebView {

	public VideoEnabledWebView(Context context) {
		super(context);
	}

	/**
	 * Used when the view is inflated from a layout file.
	 */
	public VideoEnabledWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
