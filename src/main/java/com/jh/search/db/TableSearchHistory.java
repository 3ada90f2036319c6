/*
 * Table and column names for search history, whose autoincrement "id" orders entries by recency.
 */
package com.jh.search.db;

public class TableSearchHistory {
	public static final String tableName = "table_history_search";
	
	/**
	 * 主键
	 */
	public static final String ID = "id";

	/**
	 * 关键字
	 */
	public static final String KEY = "key";

	/**
	 * 用户ID
	 */
	public static final String USER_ID = "userid";
	
	/**
	 * 搜索类型
	 */
	public static final String SEARCH_TYPE="searchtype";
}
