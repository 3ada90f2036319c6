package com.jh.common.app.util;

public class UnicodeUtil {

	/** Turns \\uXXXX escapes in the text into the characters they stand for. */
	public static String fromUnicode(String text) {
		StringBuilder builder = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			// The check i + 5 < length makes sure all six characters of the escape are there.
			if (c == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
				try {
					builder.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
					i += 6;
					continue;
				} catch (NumberFormatException e) {
					// not an escape: keep the backslash as it is
				}
			}
			builder.append(c);
			i++;
		}
		return builder.toString();
	}
}
