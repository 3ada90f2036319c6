package com.jh.templateinterface.menu.clickbinder;

import android.content.Context;

import com.jh.templateinterface.model.SonMenuItem;

/**
 * Does what a clicked sub-menu item stands for; answers whether the item was opened.
 */
public interface SonIMenuClickHandler {
	boolean click(Context context, SonMenuItem item);

	/**
	 * Varargs, so it can be called with no classes, which gives an empty array.
	 */
	boolean click(SonMenuItem sonMenuItem, Class... clazzs);
}
