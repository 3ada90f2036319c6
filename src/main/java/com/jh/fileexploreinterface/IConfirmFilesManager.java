package com.jh.fileexploreinterface;

/**
 * Keeps the listeners told the files the user confirms in the file browser.
 */
public interface IConfirmFilesManager {
	/**
	 * The listener hears later confirmations.
	 */
	void addListener(IConfirmFiles listener);
}
