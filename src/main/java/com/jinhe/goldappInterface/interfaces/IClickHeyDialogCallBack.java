package com.jinhe.goldappInterface.interfaces;

/**
 * Told when the user chooses to log in from the gold dialog.
 */
public interface IClickHeyDialogCallBack {
	/**
	 * Called from IShowHeyDialog's dialog when the user chooses login.
	 */
	void gotoLoginTask();
}
