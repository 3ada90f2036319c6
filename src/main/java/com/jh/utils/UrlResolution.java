package com.jh.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the parameters of a URL.
 */
public class UrlResolution {

	/**
	 * The parameters after the URL's "?" (a "#..." part stays in the last value), values
	 * URL-decoded; empty when it has none.
	 */
	public static Map<String, String> URLRequest(String url) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (url == null) {
			return params;
		}
		int start = url.indexOf('?');
		if (start < 0) {
			return params;
		}
		String query = url.substring(start + 1);
		// split drops trailing empty pieces, and empty pieces from "&&" are skipped below.
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			// Splits only at the first "=": "a=b=c" gives key "a", value "b=c". A pair without "="
			// maps to "".
			int split = pair.indexOf('=');
			String key = split < 0 ? pair : pair.substring(0, split);
			String value = split < 0 ? "" : pair.substring(split + 1);
			try {
				value = URLDecoder.decode(value, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// keep the raw value
			} catch (IllegalArgumentException e) {
				// not valid URL encoding: keep the raw value
			}
			// Keys are not decoded. With a repeated key the last value wins, at the key's first
			// position.
			params.put(key, value);
		}
		return params;
	}
}
