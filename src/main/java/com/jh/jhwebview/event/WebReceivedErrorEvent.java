package com.jh.jhwebview.event;

/**
 * 网页加载出错：错误码、描述与出错的地址
 */
public class WebReceivedErrorEvent {
	private int errorCode;
	private String description;
	private String failingUrl;

	/**
	 * Immutable; JHWebviewCallbackImpl builds it from onReceivedError's arguments.
	 */
	public WebReceivedErrorEvent(int errorCode, String description, String failingUrl) {
		this.errorCode = errorCode;
		this.description = description;
		this.failingUrl = failingUrl;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getDescription() {
		return description;
	}

	public String getFailingUrl() {
		return failingUrl;
	}
}
