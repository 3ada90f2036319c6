package com.jh.publicInterfaces;

/**
 * webview是否可以继续回退的接口
 * 
 */
public interface IWebViewGoBack {
	/**
	 * webview是否可以继续回退
	 * 
	 * @return
	 */
	public boolean isWebViewGoBack();
}
