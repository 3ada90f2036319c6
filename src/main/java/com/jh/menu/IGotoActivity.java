package com.jh.menu;

import android.content.Context;

/**
 * A screen that a menu item opens through its class name.
 */
public interface IGotoActivity {

	/**
	 * Implementations start their own screen from the given context.
	 */
	public void viewActivity(Context context);
}
