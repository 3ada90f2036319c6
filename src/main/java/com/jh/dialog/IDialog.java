package com.jh.dialog;

import android.content.DialogInterface;

/**
 * Loading and message dialogs an activity shows for its tasks.
 */
public interface IDialog {
	void showLoading(String message);

	/**
	 * With cancelable false, the back key does not close the loading dialog.
	 */
	void showLoading(String message, boolean cancelable);

	void hideLoading();

	void showDialog(int id, String title, String message, DialogInterface.OnClickListener listener);
}
