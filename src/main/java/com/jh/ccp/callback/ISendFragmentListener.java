package com.jh.ccp.callback;

/**
 * 页面中的 Fragment 通知宿主切换显示内容（flag 指明要显示哪一页）。
 */
public interface ISendFragmentListener {
	/**
	 * Called by a fragment. The host decides from flag how to use content.
	 */
	void sendTheFlag(String flag, String content);
}
