package com.jh.platformComponentInterface.Interface;

import com.jh.platformComponentInterface.model.MessageItemModel;

/**
 * Listeners the platform component tells about its messages.
 */
public interface IMessageListener {

	/**
	 * Told to show a notification for a new message, or for messages received while offline (with
	 * their number).
	 */
	interface OnMsgNotifcationListener {
		void onMsgNotifcation(MessageItemModel itemModel);

		/**
		 * size is the number of messages received while offline.
		 */
		void onMsgNotifcationOffline(MessageItemModel itemModel, int size);
	}

	/**
	 * Told when a message is forwarded.
	 */
	interface OnMsgForwardListener {
	}

	/**
	 * Told when messages are read.
	 */
	interface OnMsgReadListener {
	}

	/**
	 * Told when the company logo changes.
	 */
	interface ILogoListener {
	}

	/**
	 * Told about new news messages.
	 */
	interface INewsMSGListener {
	}
}
