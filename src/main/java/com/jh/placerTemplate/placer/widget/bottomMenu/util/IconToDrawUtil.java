package com.jh.placerTemplate.placer.widget.bottomMenu.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Maps a menu icon number ("3") or built-in icon name ("menu_icon3") to its drawable.
 */
public class IconToDrawUtil {

	/**
	 * @return the drawable id, 0 when the text names no built-in icon
	 */
	public static int getDrawResId(Context context, String icon) {
		if (context == null || TextUtils.isEmpty(icon)) {
			return 0;
		}
		// Trimmed, so " 3 " becomes "menu_icon3".
		String name = icon.trim();
		if (name.matches("\\d+")) {
			name = "menu_icon" + name;
		}
		// Any other name returns 0 rather than looking up an arbitrary drawable.
		if (!name.matches("menu_icon\\d+")) {
			return 0;
		}
		// getIdentifier gives 0 when no such drawable exists, e.g. for "menu_icon99" if absent.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
