package com.jh.clubinterfacecomponent;

import android.app.Activity;
import android.view.View;

/**
 * The club component: shows its pop-up menu for a square (club) under the given view.
 */
public interface IStartClubActivity {
	/**
	 * The menu is anchored to anchor. associationId and squareId identify the club square.
	 */
	void showPop(Activity activity, View anchor, String associationId, String squareId, String squareName);
}
