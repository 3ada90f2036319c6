package com.jh.news.news.activity;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows a page's video in the full-screen container instead of the page and puts the page back
 * when the video leaves full screen; the screen hears about both through
 * ToggledFullscreenCallback.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

	public interface ToggledFullscreenCallback {
		void toggledFullscreen(boolean fullscreen);
	}

	private View nonVideoLayout;
	private ViewGroup videoLayout;
	private View loadingView;
	private VideoEnabledWebView webView;
	private View videoView;
	private CustomViewCallback videoViewCallback;
	private ToggledFullscreenCallback toggledFullscreenCallback;

	public VideoEnabledWebChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView,
			VideoEnabledWebView webView) {
		this.nonVideoLayout = nonVideoLayout;
		this.videoLayout = videoLayout;
		this.loadingView = loadingView;
		this.webView = webView;
	}

	public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
		this.toggledFullscreenCallback = callback;
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// Only one full-screen view at a time: a second one is refused at once by telling its own
		// callback that it is hidden.
		if (videoView != null) {
			callback.onCustomViewHidden();
			return;
		}
		videoView = view;
		videoViewCallback = callback;
		// INVISIBLE rather than GONE, so the page keeps its layout size while the video covers it.
		nonVideoLayout.setVisibility(View.INVISIBLE);
		videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		videoLayout.setVisibility(View.VISIBLE);
		if (toggledFullscreenCallback != null) {
			toggledFullscreenCallback.toggledFullscreen(true);
		}
	}

	@Override
	public void onHideCustomView() {
		// A hide with no video shown is ignored.
		if (videoView == null) {
			return;
		}
		// The page comes back before the WebView is told the video is hidden.
		videoLayout.removeView(videoView);
		videoLayout.setVisibility(View.INVISIBLE);
		nonVideoLayout.setVisibility(View.VISIBLE);
		if (videoViewCallback != null) {
			videoViewCallback.onCustomViewHidden();
		}
		// Cleared last, so a repeated hide call does nothing.
		videoView = null;
		videoViewCallback = null;
		if (toggledFullscreenCallback != null) {
			toggledFullscreenCallback.toggledFullscreen(false);
		}
	}

	@Override
	public View getVideoLoadingProgressView() {
		// Without a loading view of our own, the platform default is used.
		return loadingView != null ? loadingView : super.getVideoLoadingProgressView();
	}
}
