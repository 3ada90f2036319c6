package com.jh.common.update.service;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

	/** Whether the MD5 of the file equals md5 (hex, any case). */
	public static boolean checkMd5(String filePath, String md5) {
		// With no expected hash there is nothing to match, so the file is never opened.
		if (md5 == null) {
			return false;
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(filePath);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					digest.update(buffer, 0, read);
				}
			} finally {
				in.close();
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				// The mask keeps negative bytes from sign-extending. %02x pads to two digits, so
				// 0x0a becomes "0a" and the hex is always 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString().equalsIgnoreCase(md5);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + filePath, e);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
