package com.jinhe.goldappInterface.interfaces;

import android.content.Context;

/**
 * Answers whether the "new gold earned" spot is to be shown.
 */
public interface IShowNewEarnSpot {
	/**
	 * true draws the spot, false hides it.
	 */
	boolean showNewEarnSpot(Context context);
}
