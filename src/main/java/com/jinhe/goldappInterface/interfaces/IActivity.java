package com.jinhe.goldappInterface.interfaces;

import android.app.Activity;

/**
 * Pages of the gold component shown inside other pages: the dialog to change the payment password,
 * placed at the given height.
 */
public interface IActivity {
	/**
	 * top sets the vertical position of the dialog.
	 */
	void showPasswordReviseDialog(Activity activity, int top);
}
