package com.jinhe.goldappInterface.interfaces;

import android.content.Context;

/**
 * Shows the dialog that invites the user to log in to keep the earned gold.
 */
public interface IShowHeyDialog {
	/**
	 * callBack is told only when the user picks login.
	 */
	void showHeyDialog(Context context, IClickHeyDialogCallBack callBack);
}
