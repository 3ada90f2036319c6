/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package com.jh.publiccontact.callback;

public interface IAudioCallBack {
	void startOrStop();
}
