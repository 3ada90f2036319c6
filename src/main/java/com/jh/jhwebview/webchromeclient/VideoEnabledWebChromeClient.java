package com.jh.jhwebview.webchromeclient;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.jh.jhwebview.view.JHWebView;

/**
 * WebChromeClient that plays HTML5 video full screen: the page layout is hidden and the video's
 * view is shown in the video layout until the video ends or leaves full screen.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {
	private final View nonVideoLayout;
	private final ViewGroup videoLayout;
	private final View loadingView;
	private final JHWebView webView;
	private View videoView;
	private CustomViewCallback videoViewCallback;

	public VideoEnabledWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView,
			JHWebView webView) {
		this.nonVideoLayout = nonVideoLayout;
		this.videoLayout = videoLayout;
		this.loadingView = loadingView;
		this.webView = webView;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// A second full-screen request while one is showing is refused at once, so the first view
		// stays in place.
		if (videoView != null) {
			callback.onCustomViewHidden();
			return;
		}
		videoView = view;
		videoViewCallback = callback;
		if (nonVideoLayout != null) {
			nonVideoLayout.setVisibility(View.INVISIBLE);
		}
		if (videoLayout != null) {
			videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			videoLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onHideCustomView() {
		if (videoView == null) {
			return;
		}
		if (videoLayout != null) {
			videoLayout.setVisibility(View.INVISIBLE);
			videoLayout.removeView(videoView);
		}
		if (nonVideoLayout != null) {
			nonVideoLayout.setVisibility(View.VISIBLE);
		}
		// WebView must hear onCustomViewHidden to leave full screen; the fields are cleared
		// afterwards so the next show is accepted.
		if (videoViewCallback != null) {
			videoViewCallback.onCustomViewHidden();
		}
		videoView = null;
		videoViewCallback = null;
	}

	@Override
	public View getVideoLoadingProgressView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
			return loadingView;
		}
		return super.getVideoLoadingProgressView();
	}

	/**
	 * 页面中的视频播放结束(videoEndJS)：退出全屏
	 */
	public void onVideoEnded() {
		// Without a WebView the end of the video is ignored and full screen stays.
		if (webView != null) {
			// Posted so the views change on the UI thread even when the call comes from a
			// JavaScript bridge thread.
			webView.post(new Runnable() {
				@Override
				public void run() {
					onHideCustomView();
				}
			});
		}
	}
}
