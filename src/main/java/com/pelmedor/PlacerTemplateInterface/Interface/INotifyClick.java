package com.pelmedor.PlacerTemplateInterface.Interface;

/**
 * Opens what a notification with the given key points at.
 */
public interface INotifyClick {
	/**
	 * key comes from the notification and picks what to open.
	 */
	void onClick(String key);
}
