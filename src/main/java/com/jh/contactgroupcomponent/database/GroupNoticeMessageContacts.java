package com.jh.contactgroupcomponent.database;

/**
 * 群通知表的表名和列名。
 */
public class GroupNoticeMessageContacts {
	/**
	 * These values are the stored table and column names. Changing one breaks reading existing
	 * rows.
	 */
	public final static String tableName = "group_notice_message_list";
	public final static String date = "date";
	public final static String content = "content";
	public final static String groupHeadUrl = "groupHeadUrl";
	public final static String name = "name";
	public final static String itemId = "itemId";
	public final static String approveType = "approveType";
	public final static String ownerId = "ownerId";
	public final static String messageId = "messageId";
	public final static String eventId = "eventId";
	public final static String messageType = "messageType";
	public final static String uData = "uData";
	public final static String approveMessage = "approveMessage";
	public final static String readStatus = "readStatus";
}
