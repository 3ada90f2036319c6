package com.jinhe.goldappInterface.interfaces;

import android.content.Context;

/**
 * Opens the red-paper page of a user.
 */
public interface IstartRedPaperView {
	/**
	 * userId picks whose red-paper page opens.
	 */
	void startRedPaperView(Context context, String userId);
}
