/*
 * Callback reporting that a list item's expand state changed, with disLength.
 */
package com.jh.activitycomponentinterface.callback;

public interface IJHExpandListener {
	void onExpandStateChanged(boolean isExpand,int disLength);
}
