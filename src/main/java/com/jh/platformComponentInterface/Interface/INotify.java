package com.jh.platformComponentInterface.Interface;

/**
 * A view told when the unread counts of the chats change, and when a page of the platform is selected.
 */
public interface INotify {
	/**
	 * Takes no counts, so the view has to read them again itself.
	 */
	void notifyView();

	void selectView(int position);
}
