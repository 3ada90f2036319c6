package com.jh.news.limit.callback;

/**
 * Told after a news item was opened, so the list can show it as read.
 */
public interface IGotoContentNotifyListCallback {
	/**
	 * Called once the opened item's read state can be shown again.
	 */
	void notifyPagerData();
}
