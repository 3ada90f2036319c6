package com.jh.templateinterface.menu.clickbinder;

import android.content.Context;

import com.jh.templateinterface.model.SideiItemDto;

/**
 * Does what a clicked menu item stands for; answers whether the item was opened.
 */
public interface IMenuClickHandler {
	/**
	 * Returns false when the item was not opened.
	 */
	boolean click(Context context, JHMenuItem item);

	boolean click(Context context, SideiItemDto item);
}
