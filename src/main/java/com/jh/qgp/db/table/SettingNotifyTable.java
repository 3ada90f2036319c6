/*
 * Schema of the flash-sale reminder table: app, goods id and name, the sale's start, end and
 * notify times, and the sale id. It upgrades by adding missing columns.
 */
package com.jh.qgp.db.table;

import com.jh.qgp.db.BaseTable;
import com.jh.qgp.db.DbContacts;

/**
 * 数据库
 */
public class SettingNotifyTable extends BaseTable {
	/**
	 * Physical table name, spelled "settingntoifytable"; queries must use this exact spelling.
	 */
	public static final String TABLE = "settingntoifytable";
	/*** 公司ID */
	public static final String APPID = "appId";
	/*** 商品 ID*/
	public static final String COMDTY_ID = "comdtyid";
	/*** 商品 名称*/
	public static final String COMDTY_NAME = "comdtyname";
	/*** 限时抢购结束时间 */
	public static final String FLASHSALE_ENDTIME = "flashsaleendtime";
	/*** 限时抢购开始时间 */
	public static final String FLASHSALE_STARTTIME = "flashsalestarttime";
	/*** 限时抢购通知时间 */
	public static final String FLASHSALE_NOTIFYTIME = "flashsalenotifytime";
	/*** 限时抢购 ID*/
	public static final String FLASHSALE_ID = "flashsaleid";

	/**
	 * Considered only when upgrading from version 1.
	 */
	public static final int MIN_UPDATE_VERSON = 1;

	@Override
	public String getTableName() {
		return TABLE;
	}


	@Override
	public String[] getColumnInfo() {
		// Seven columns. The three time columns and the sale id hang off the goods id and name.
		return new String[] { APPID, COMDTY_ID,COMDTY_NAME,FLASHSALE_ENDTIME,FLASHSALE_STARTTIME,FLASHSALE_NOTIFYTIME,FLASHSALE_ID};
	}

	/**
	 * Modify mode keeps existing reminders and only appends columns that are missing.
	 */
	private static final int UPDATE_MODE = DbContacts.MODIFY_UPDATE;
	
	@Override
	public int getUpdateMode() {
		return UPDATE_MODE;
	}

	@Override
	public int getMinUpdateVerson() {
		return MIN_UPDATE_VERSON;
	}
}
