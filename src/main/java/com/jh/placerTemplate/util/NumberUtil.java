package com.jh.placerTemplate.util;

import android.text.TextUtils;

/**
 * Reads the number out of a size written in a layout or menu file ("10", "10dp", "12sp").
 */
public class NumberUtil {

	/**
	 * @return the number the text holds, 0 when it is empty or holds none
	 */
	public static int totalNumber(String text) {
		if (TextUtils.isEmpty(text)) {
			return 0;
		}
		// "12.5dp" gives 12 (cut toward zero); "px" leaves "" and gives 0; "1-2" does not parse
		// and gives 0.
		String number = text.replaceAll("[^0-9.\\-]", "");
		try {
			return (int) Float.parseFloat(number);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
