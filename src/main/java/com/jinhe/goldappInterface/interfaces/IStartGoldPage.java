package com.jinhe.goldappInterface.interfaces;

import android.content.Context;
import android.view.View;

/**
 * Opens the gold page, and makes the view that shows the gold balance.
 */
public interface IStartGoldPage {
	void startGoldPage(Context context);

	/**
	 * The caller adds the returned view to its own layout.
	 */
	View getGoldBalanceView(Context context);
}
