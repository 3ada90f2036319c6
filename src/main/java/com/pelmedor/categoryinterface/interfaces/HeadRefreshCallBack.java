package com.pelmedor.categoryinterface.interfaces;

/**
 * Told when the story list is pulled down to refresh.
 */
public interface HeadRefreshCallBack {
	/**
	 * Called on pull-down, so the owner can reload its stories.
	 */
	void refresh();
}
