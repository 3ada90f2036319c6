/*
 * Holds the table and column names that the member message database helper uses to build, write
 * and query its table.
 */
package com.jh.webmessagecomponent.members.db;

public class MembersMessageTable {
	public static final String TABLE = "membermsg_info";
	public static final String USERID = "userId";
	public static final String CREATETIME = "createtime"; // Long
	public static final String MSGID = "msgid"; // String
	public static final String MSGURL = "msgurl"; // String
	public static final String MSGTYPE = "msgtype"; // String
	public static final String CONTENT = "content"; // String
}
