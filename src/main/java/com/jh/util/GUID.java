package com.jh.util;

import java.util.UUID;

/**
 * New globally unique ids.
 */
public class GUID {

	public static String getGUID() {
		// A random version-4 UUID: 36 characters including hyphens.
		return UUID.randomUUID().toString();
	}
}
