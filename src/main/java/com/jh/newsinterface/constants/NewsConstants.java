package com.jh.newsinterface.constants;

/**
 * Names of the news component.
 */
public class NewsConstants {
	public static String NEWS_COMPONENT_NAME = "news";
}
