/*
 * Table and column names for cached hot keywords; "_id" is the local row key, while the column
 * "id" holds the keyword's own identifier.
 */
package com.jh.search.db;

public class TableHotKey {

	public static final String tableName = "table_hot_key";
	
	/**
	 * 主键
	 */
	public static final String ID = "_id";

	/**
	 * 热词ID
	 */
	public static final String HOT_KEY_ID = "id";

	/**
	 * 关键字
	 */
	public static final String KEY = "key";

	/**
	 * 返回结果数目
	 */
	public static final String RESULT_SIZE = "result_size";
	
	/**
	 * 搜索类型
	 */
	public static final String SEARCH_TYPE = "searchtype";
	
	/**
	 * 时间
	 */
	public static final String TIME="time";
}
