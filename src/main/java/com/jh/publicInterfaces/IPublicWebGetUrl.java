package com.jh.publicInterfaces;

/**
 * Gives the web address of a page type for the app state that state.properties names this class for.
 */
public interface IPublicWebGetUrl {
	/**
	 * type picks the page; each app state has its own implementation.
	 */
	String getUrl(String type);
}
