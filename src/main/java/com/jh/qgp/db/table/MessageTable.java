/*
 * Schema of the message table: flags, user, content, code, order or sender id, time, activity id,
 * message id and a message-center display flag. It is the only table with minimum version 2.
 */
package com.jh.qgp.db.table;

import com.jh.qgp.db.BaseTable;
import com.jh.qgp.db.DbContacts;

public class MessageTable extends BaseTable {

	public static final String TABLE="msg_table";
	/**
	 * 标志
	 */
	public static final String FLAG="flag";
	
	/**
	 * 用户id
	 */
	public static final String USERID="userid";
	
	/**
	 * 内容
	 */
	public static final String CONTENT="content";
	/**
	 * 编码
	 */
	public static final String CODE="code";
	
	/**
	 * 订单号id或者发送者id
	 */
	public static final String ORDERID="orderid";
	/**
	 * These four columns carry no descriptions, but getColumnInfo includes them like the others.
	 */
	public static final String CREATETIME="createtime"; 
	public static final String ACTID="actid"; 
	public static final String MSGID = "msgid";
	public static final String SHOWMSGCENTER="showMsgCenter";

	/**
	 * Minimum 2, so upgrades from version 1 or 2 rebuild it; every other table is rebuilt only
	 * from version 1.
	 */
	public static final int MIN_UPDATE_VERSON = 2;

	@Override
	public String getTableName() {
		return TABLE;
	}

	@Override
	public String[] getColumnInfo() {
		return new String[]{FLAG,USERID,CONTENT,CODE,ORDERID,CREATETIME,ACTID,MSGID,SHOWMSGCENTER};
	}

	/**
	 * Drop mode: a rebuild discards stored messages.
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
