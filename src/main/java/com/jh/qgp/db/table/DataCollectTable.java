/*
 * Schema of the behaviour-collection table that CoreApi fills through DataCollectDao. It records
 * the app, the user, the location, the time, the IP address, the item and the session for each
 * event. It upgrades by adding missing columns, so queued records survive a schema change.
 */
package com.jh.qgp.db.table;

import com.jh.qgp.db.BaseTable;
import com.jh.qgp.db.DbContacts;

public class DataCollectTable extends BaseTable {

	/**
	 * Physical table name, returned by getTableName.
	 */
	public static final String TABLE="datacollecttable";
	/*** 公司ID */
	public static final String APPID="appId";
	/*** 消息ID */
	public static final String MSG_ID="msg_id";
	/*** 手机端真正用户ID, 若用户登陆则为登陆用户ID，否则为手机串码 */
	public static final String REAL_USERID = "real_userid";
	/** 系统名称 E.g. "QGP" */
	public static final String SYS_NAME = "sys_name";
	/*** 服务类型ID,用数字代表模块 */
	public static final String SERVICE_TYPE = "service_type";
	/*** 操作类型ID,用数字代表操作类型 */
	public static final String OPER_TYPE = "oper_type";
	/*** 地理位置(经,纬度) */
	public static final String LOCATION = "location";
	/*** 上报时间 */
	public static final String ACCESS_TIME = "access_time";
	/*** IP地址 */
	public static final String IP = "ip";
	/*** 产品编号,某一类型产品下的ID,如商品ID,商家ID */
	public static final String ITEM_ID = "item_id";
	/*** 当前用户ID */
	public static final String USER_ID = "user_id";
	/*** 描述信息，如查询的关键字 */
	public static final String DESC_INFO = "desc_info";
	/*** sessionID */
	public static final String SESSION_INFO = "session_info";

	/**
	 * Touched only when upgrading from version 1.
	 */
	public static final int MIN_UPDATE_VERSON = 1;

	@Override
	public String getTableName() {
		return TABLE;
	}


	@Override
	public String[] getColumnInfo() {
		// onUpgrade compares these names with the live columns; a name added here becomes a new
		// column on the next qualifying upgrade.
		return new String[] { APPID, MSG_ID,REAL_USERID,SYS_NAME, SERVICE_TYPE,OPER_TYPE,LOCATION,ACCESS_TIME,IP,ITEM_ID,USER_ID,DESC_INFO,SESSION_INFO};
	}

	/**
	 * Modify mode: missing columns are appended and existing rows stay, unlike the drop-mode
	 * tables.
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
