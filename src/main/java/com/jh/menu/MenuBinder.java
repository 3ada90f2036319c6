package com.jh.menu;

import android.content.Context;

/**
 * Binds more-menu items to the template's menu click handling.
 */
public class MenuBinder extends com.jh.templateinterface.menu.clickbinder.MenuBinder {
	private static MenuBinder instance;

	public MenuBinder(Context mContext) {
		super(mContext);
	}

	/**
	 * Only the application context of the first caller is kept, so the singleton holds no
	 * activity; later contexts are ignored.
	 */
	public static synchronized MenuBinder getInstance(Context mContext) {
		if (instance == null) {
			instance = new MenuBinder(mContext.getApplicationContext());
		}
		return instance;
	}
}
