package com.jh.log.utils;

/**
 * String helpers of the logging system.
 */
public class StringUtils {

	/**
	 * The last layer segments of a dotted name, e.g. layer 1 of "a.b.C" is "C".
	 */
	public static String getTagLayer(String namespace, int layer) {
		if (namespace == null) {
			return "";
		}
		int index = namespace.length();
		// Layer 2 of "a.b.C" gives "b.C"; asking for more layers than there are dots returns the
		// whole name.
		for (int i = 0; i < layer && index > 0; i++) {
			index = namespace.lastIndexOf('.', index - 1);
			if (index < 0) {
				return namespace;
			}
		}
		return namespace.substring(index + 1);
	}
}
