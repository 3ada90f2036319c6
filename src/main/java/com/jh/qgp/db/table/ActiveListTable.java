/*
 * Defines the schema of the activity list table: its name, its column names, drop-and-rebuild on
 * upgrade, and a minimum version of 1. DBManager reads these through the BaseTable overrides.
 */
package com.jh.qgp.db.table;

import com.jh.qgp.db.BaseTable;
import com.jh.qgp.db.DbContacts;

public class ActiveListTable extends BaseTable {

	/**
	 * Physical table name, returned by getTableName.
	 */
	public static final String TABLE="activelist_table";
	
	/**
	 *活动id
	 */
	public static final String ACTIVEID="activeid";
	
	/**
	 *活动类型
	 */
	public static final String ActType="adid";
	
	/**
	 * 活动主题
	 */
	public static final String ACTTHEME="acttheme";
	
	/**
	 * 活动图标路径
	 */
	public static final String ACTICONPATH="acticonpath";
	
	/**
	 * 活动开始时间
	 */
	public static final String STARTTIME="starttime";
	
	/**
	 * 活动结束时间
	 */
	public static final String ENDTIME="endtime";
	
	/**
	 * 活动过期说明
	 */
	public static final String EXPIRESINFO="expiresinfo";
	
	/**
	 * 顺序号
	 */
	public static final String RANKNO="rankno";
	
	/**
	 * 活动商品数量
	 */
	public static final String ACTCOMMODITYCOUNT="actcommoditycount";

	/**
	 * With minimum 1, the table is rebuilt only when upgrading from version 1.
	 */
	public static final int MIN_UPDATE_VERSON = 1;

	@Override
	public String getTableName() {
		return TABLE;
	}

	@Override
	public String[] getColumnInfo() {
		// Column order used by getColumnInfo. ActType maps to the column "adid", not to a name
		// like "acttype".
		return new String[]{ACTIVEID,ActType,ACTTHEME,ACTICONPATH,STARTTIME,ENDTIME,EXPIRESINFO,RANKNO,ACTCOMMODITYCOUNT};
	}

	/**
	 * Drop mode: an upgrade rebuilds the table instead of adding columns, so stored rows are not
	 * kept.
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
