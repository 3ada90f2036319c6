/*
 * Shared database constants: the _id column name, a row limit of 10 in int and string form, and
 * the two upgrade mode codes.
 */
package com.jh.qgp.db;

public interface DbContacts {
	/**
	 * 数据库字段_id
	 */
	public static final String ID = "_id";

	public static final int INT_LIMIT = 10;
	public static final String LIMIT = "10";

	/**
	 * getUpdateMode returns one of these two values, and onUpgrade branches on them.
	 */
	public static final int DROP_UPDATE = 0;
	public static final int MODIFY_UPDATE = 1;
}
