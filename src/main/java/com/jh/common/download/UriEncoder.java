package com.jh.common.download;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Builds query strings onto URLs and reads parameter names back out of them.
 */
public class UriEncoder {

	/** The url with its query replaced by params, each value URL-encoded. */
	public static String appendParams(Map<String, String> params, String url) {
		return appendParams(params, url, Collections.<String>emptySet());
	}

	/**
	 * The url with its query replaced by params. Values are URL-encoded, except those of the keys
	 * in rawKeys (values that are already encoded, such as a nested URL).
	 */
	public static String appendParams(Map<String, String> params, String url, Set<String> rawKeys) {
		// The fragment is cut off first and put back at the end, so it never lands inside the
		// query. E.g. "a?x=1#top" with {y: "b c"} gives "a?y=b+c#top".
		String fragment = "";
		int hash = url.indexOf('#');
		if (hash >= 0) {
			fragment = url.substring(hash);
			url = url.substring(0, hash);
		}
		int question = url.indexOf('?');
		// Any existing query is dropped, not merged with params.
		StringBuilder builder = new StringBuilder(question >= 0 ? url.substring(0, question) : url);
		char separator = '?';
		for (Map.Entry<String, String> param : params.entrySet()) {
			// A null value is written as an empty one, giving "k=".
			String value = param.getValue() == null ? "" : param.getValue();
			builder.append(separator).append(param.getKey()).append('=');
			// Keys are appended as given; only values are encoded.
			builder.append(rawKeys != null && rawKeys.contains(param.getKey()) ? value : encode(value));
			separator = '&';
		}
		return builder.append(fragment).toString();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this is not expected to be thrown.
			throw new IllegalStateException(e);
		}
	}

	/** Names of the query parameters of a hierarchical or opaque uri, in order. */
	public static Set<String> getQueryParameterNames(Uri uri) {
		Set<String> names = new LinkedHashSet<String>();
		String query = uri.getEncodedQuery();
		// getEncodedQuery is null for an opaque uri, so the query is taken after the first '?' of
		// the whole text.
		if (query == null) {
			String text = uri.toString();
			int question = text.indexOf('?');
			query = question >= 0 ? text.substring(question + 1) : null;
		}
		if (query == null) {
			return names;
		}
		// Empty pairs, as in "a&&b", are skipped. A pair without '=' counts as a name. The set
		// keeps first-seen order and holds a repeated name once.
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int equals = pair.indexOf('=');
			names.add(Uri.decode(equals >= 0 ? pair.substring(0, equals) : pair));
		}
		return names;
	}
}
