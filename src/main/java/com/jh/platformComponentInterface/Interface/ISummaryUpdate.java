package com.jh.platformComponentInterface.Interface;

/**
 * Told when the unread count of a chat changes, and when a page of the platform is selected.
 */
public interface ISummaryUpdate {
	/**
	 * Called once per changed chat, which ownerId and chatId name together.
	 */
	void update(String ownerId, String chatId, int MessageCount);

	void selectView(int position);
}
