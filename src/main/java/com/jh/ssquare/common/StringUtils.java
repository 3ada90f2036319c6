package com.jh.ssquare.common;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Topic keywords in notice text: a topic is written as #name#.
 */
public class StringUtils {
	/**
	 * [^#]+ needs at least one character, so ## is no topic; matches do not overlap, so #a#b#
	 * yields only #a#.
	 */
	private static final Pattern KEYWORD = Pattern.compile("#([^#]+)#");

	/** Every #topic# of the text, with its # marks. */
	public static List<String> getKeyword(String text) {
		List<String> keywords = new ArrayList<String>();
		if (text == null) {
			return keywords;
		}
		Matcher matcher = KEYWORD.matcher(text);
		while (matcher.find()) {
			keywords.add(matcher.group());
		}
		return keywords;
	}

	/**
	 * The topic a notice is filed under: the first #topic# of its text without the # marks, else
	 * the topic id it was written for.
	 */
	public static String getKeywordParseTopic(String text, String topicId) {
		List<String> keywords = getKeyword(text);
		if (keywords.size() > 0) {
			String first = keywords.get(0);
			// Strips the two marks, e.g. #travel# becomes travel.
			return first.substring(1, first.length() - 1);
		}
		return topicId;
	}
}
