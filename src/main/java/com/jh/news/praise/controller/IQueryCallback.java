package com.jh.news.praise.controller;

/**
 * Answer of a praise query: whether the current user has praised the news item.
 */
public interface IQueryCallback {
	/**
	 * queryType names the state that was asked (QueryPraiseTask passes PRAISE). queryCount is the
	 * yes/no answer.
	 */
	void success(int queryType, boolean queryCount);
}
