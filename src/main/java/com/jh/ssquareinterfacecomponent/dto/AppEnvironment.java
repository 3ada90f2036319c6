package com.jh.ssquareinterfacecomponent.dto;

import com.jh.ssquareinterfacecomponent.callback.IGotoChat;

/**
 * What the app lends the square pages: how to open a chat (null when there is no chat component).
 */
public class AppEnvironment {
	/**
	 * Static and writable by the app; check it for null before opening a chat.
	 */
	public static IGotoChat chat;
}
