/*
 * Holds the column names of a contacts table as static strings; being abstract with only
 * constants, it is read through static references and never built. Nothing here creates the table
 * or sets column types, so the names must match whatever schema uses them.
 */
package com.jh.publiccontact.db.model;

public abstract class ContactTable {
	public static final String TABLE = "contacts";

	public static final String LOGINED_USERID = "logined_userid";
	public static final String ID = "_id";
	/**
	 * 联系人ID
	 */
	public static final String FROM_ID = "from_id";

	/**
	 * 用户名
	 */
	public static final String USER_NAME = "user_name";

	/**
	 * 用户帐号
	 */
	public static final String USER_ACCOUNT = "user_account";

	/**
	 * 联系人的所在应用
	 */
	public static final String USER_APP_ID = "user_app_id";

	/**
	 * 性别
	 */
	public static final String SEX = "sex";

	/**
	 * 头像(名)
	 */
	public static final String HEAD_URL = "head_url";

	/**
	 * 是否正常的聊天记录
	 */
	public static final String IS_NORMAL = "is_normal";

	/**
	 * 具体地址
	 */
	public static final String LOCATION = "location";

	/**
	 * 位置时的纬坐标
	 */
	public static final String LATITUDE = "latitude";

	/**
	 * 位置时的经坐标
	 */
	public static final String LONGITUDE = "longitude";

	/**
	 * 此用户与自己的距离
	 */

	public static final String DISTANCE = "distance";

}
