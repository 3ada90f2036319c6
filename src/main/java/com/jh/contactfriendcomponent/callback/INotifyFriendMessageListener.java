/*
 * No-argument listener called when a new friend message is signalled.
 */
package com.jh.contactfriendcomponent.callback;

/**
 * 新好友通知回调
 * 
 */
public interface INotifyFriendMessageListener {
	void notifyFriendMessage();
}
