package com.jh.accountManagerInterface;

import android.content.Context;

/**
 * Opens the account manager page.
 */
public interface IFetchAccountPage {
	/**
	 * The context need not be an Activity; the implementation then starts the page in a new task.
	 */
	void fetchAccountPage(Context context);
}
