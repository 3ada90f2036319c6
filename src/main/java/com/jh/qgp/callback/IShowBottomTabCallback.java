/*
 * Callback that toggles the bottom tab bar and exits the main activity.
 */
package com.jh.qgp.callback;

public interface IShowBottomTabCallback {

	void ShowBottomTab(boolean state);

	void exitMainActivity();
}
