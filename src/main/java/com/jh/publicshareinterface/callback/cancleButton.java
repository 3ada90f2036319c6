package com.jh.publicshareinterface.callback;

/**
 * Called when the cancel button of the share view is pressed.
 */
public interface cancleButton {
	void click();
}
