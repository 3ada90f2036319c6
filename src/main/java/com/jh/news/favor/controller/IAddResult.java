package com.jh.news.favor.controller;

/**
 * Result of a favourite, praise or page-load request; the object is the request's subject or
 * answer.
 */
public interface IAddResult {
	/**
	 * For the shown tasks this is the news item, a Boolean or an Integer, depending on the task.
	 */
	void success(Object object);

	/**
	 * Either the news item or an error message string, depending on the task.
	 */
	void fail(Object object);
}
