/*
 * Schema of the recent search keywords table, with a keyword and a time column, rebuilt on
 * qualifying upgrades.
 */
package com.jh.qgp.db.table;

import com.jh.qgp.db.BaseTable;
import com.jh.qgp.db.DbContacts;

public class LastKeyWordsTable extends BaseTable {

	public static final String TABLE = "lastkeywords_table";
	/**
	 * 关键字
	 */
	public static final String KEYWORD = "keyword";

	/**
	 * 时间
	 */
	public static final String TIME = "time";

	public static final int MIN_UPDATE_VERSON = 1;

	@Override
	public String getTableName() {
		return TABLE;
	}

	@Override
	public String[] getColumnInfo() {
		// Only two columns; the _id column from DbContacts is not listed here.
		return new String[] { KEYWORD, TIME };
	}

	/**
	 * Drop mode, so saved keywords are lost when an upgrade from version 1 rebuilds the table.
	 */
	private static final int UPDATE_MODE = DbContacts.DROP_UPDATE;

	@Override
	public int getUpdateMode() {
		return UPDATE_MODE;
	}

	@Override
	public int getMinUpdateVerson() {
		return MIN_UPDATE_VERSON;
	}
}
