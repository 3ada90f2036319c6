package com.jh.utils;

import android.content.Context;
import android.view.View;

/**
 * Screen measures and view visibility.
 */
public class ViewUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Whether the view's top-left corner lies on screen, above a bar of bottomHeight pixels at the
	 * bottom.
	 */
	public static boolean isViewInScreen(View view, int bottomHeight) {
		if (view == null || !view.isShown()) {
			return false;
		}
		int[] location = new int[2];
		// Only the top-left corner is tested, so a view cut off at the right or bottom still
		// counts.
		view.getLocationOnScreen(location);
		int screenHeight = view.getContext().getResources().getDisplayMetrics().heightPixels;
		// For example, with a screen 1920 high and bottomHeight 100, the top must be above 1820.
		return location[0] >= 0 && location[0] < getScreenWidth(view.getContext()) && location[1] >= 0
				&& location[1] < screenHeight - bottomHeight;
	}
}
