package com.jh.news.news.model;

/**
 * Told which page of the article pager was loaded last.
 */
public interface YueLoadIdInterfave {
	/**
	 * loadId is the index of the page loaded last.
	 */
	void returnLoadId(int loadId);
}
