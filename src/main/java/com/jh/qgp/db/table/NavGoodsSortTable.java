/*
 * Schema of the navigation goods category table: app, description, validity, sort id, icon, name,
 * rank and row id. It is rebuilt on upgrades from version 1.
 */
package com.jh.qgp.db.table;

import com.jh.qgp.db.BaseTable;
import com.jh.qgp.db.DbContacts;

public class NavGoodsSortTable extends BaseTable {

	public static final String TABLE="goodssort_table";
	/**
	 * 应用ID
	 */
	public static final String APPID="appid";
	
	/**
	 * 描述
	 */
	public static final String DESCRIPTON="descripton";
	
	/**
	 * 	是否有效 
	 */
	public static final String ISVALID="isvalid";
	
	/**
	 * 排序ID SortId
	 */
	public static final String SORTID="sortid";
	
	/**
	 * 图标
	 */
	public static final String NAVICON="navicon";
	
	/**
	 *  名称
	 */
	public static final String NAVNAME="navname";
	
	/**
	 *  顺序号
	 */
	public static final String RANKNO="rankno";
	
	/**
	 * 行ID
	 */
	public static final String ROWID="rowid";

	/**
	 * Minimum 1, so only an upgrade from version 1 rebuilds this table.
	 */
	public static final int MIN_UPDATE_VERSON = 1;

	@Override
	public String getTableName() {
		return TABLE;
	}

	@Override
	public String[] getColumnInfo() {
		// Eight columns in this order, including one named "rowid".
		return new String[]{APPID,DESCRIPTON,ISVALID,SORTID,NAVICON,NAVNAME,RANKNO,ROWID};
	}

	/**
	 * Drop mode: the stored categories are rebuilt, not extended.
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
