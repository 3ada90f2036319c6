package com.jh.platformComponentInterface.Interface;

/**
 * Handles the socket packets of the platform component and keeps the listeners told about them.
 */
public interface IMessageHandler {
	void handleMessage(long packId);

	void setLogoListener(IMessageListener.ILogoListener logoListener);

	/**
	 * News listeners are added and removed one by one, while logo and notification listeners are
	 * set.
	 */
	void addNewsMSGListener(IMessageListener.INewsMSGListener newsMSGListener);

	void removeNewsMSGListener(IMessageListener.INewsMSGListener newsMSGListener);

	void setmMsgNotifcationListener(IMessageListener.OnMsgNotifcationListener onMsgNotifcationListener);
}
