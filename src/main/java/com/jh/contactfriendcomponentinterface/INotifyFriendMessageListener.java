/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.jh.contactfriendcomponentinterface;

public interface INotifyFriendMessageListener {
	public void notifyFriendMessage();
}
