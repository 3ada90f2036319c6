/*
 * Reads named fields from a JSON object string and returns their string values in tag order; for
 * example, tags "title", "summary" on {"title":"A"} give ["A", ""].
 */
package com.jh.publiccontact.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ContactStringUtils {

	/**
	 * 获取新闻专用的title跟summary
	 * 
	 * @param newsJson
	 * @param tag
	 * @return
	 * @throws Exception
	 */
	public static String[] getNewsTitleSummary(String newsJson, String... tag)
			throws Exception {
		String[] str = null;
		// With no tags the result is null, not an empty array, and the JSON is not parsed.
		if (null != tag && tag.length != 0) {
			str = new String[tag.length];
			JsonParser parser = new JsonParser();
			JsonElement element = parser.parse(newsJson);
			JsonObject jelement = element.getAsJsonObject();

			for (int i = 0; i < tag.length; i++) {
				try {
					// A missing field or a non-primitive value throws here, and that slot becomes
					// an empty string. Parse errors above still propagate.
					String data = jelement.get(tag[i]).getAsString();
					str[i] = data;
				} catch (Exception e) {
					str[i] = "";
				}
			}
		}
		return str;
	}
	
}
