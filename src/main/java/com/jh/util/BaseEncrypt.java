package com.jh.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of strings.
 */
public class BaseEncrypt {

	/** Lower-case hex MD5 of the UTF-8 bytes. */
	public static String encryptMD5(String text) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		// UTF-8 is fixed, so the digest does not depend on the platform's default charset.
		byte[] bytes = digest.digest(text.getBytes(java.nio.charset.Charset.forName("UTF-8")));
		StringBuilder builder = new StringBuilder();
		for (byte b : bytes) {
			// The & 0xff maps negative bytes to 0..255, so -1 prints as "ff" rather than
			// "ffffffff", and %02x pads 10 to "0a".
			builder.append(String.format("%02x", b & 0xff));
		}
		return builder.toString();
	}
}
