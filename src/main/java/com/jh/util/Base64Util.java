package com.jh.util;

import android.util.Base64;

/**
 * Base64 text of bytes without line breaks, and back.
 */
public class Base64Util {

	public static String encode(byte[] data) {
		// NO_WRAP gives one line with no newline every 76 characters.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		// DEFAULT also accepts input that contains line breaks.
		return Base64.decode(text, Base64.DEFAULT);
	}
}
