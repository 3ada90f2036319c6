/*
 * Column names and int codes for the friend notice table friends_notice_list. The codes cover
 * notice types 1 to 6 and 9, sources 7 and 8, and read states 0 and 1, and are kept as static
 * constants so callers share one spelling for each name and number.
 */
package com.jh.contactfriendcomponent.db;

// 消息通知好友表
public class FriendsNoticeContacts {

	public final static String tableName = "friends_notice_list";
	public final static String noticeId = "noticeId";// 消息通知id，后台服务器生产
	public final static String noticeType = "noticeType";// 状态，1.待审核;2.管理员审批中;3.审批通过;4.审核失败;
	public final static String eventId = "eventId";
	public final static String noticeSource = "noticeSource";// 好友来源
	public final static String messageTime = "messageTime";// 通知消息时间
	public final static String friendHead = "friendHead";// 好友头像
	public final static String friendId = "friendId";
	public final static String friendName = "friendName";// 好友名称
	public final static String ownerId = "ownerId";// 所有者id
	public final static String friendExt = "friendExt";// 好友表里的ext
	public final static String readState = "readState";// 阅读状态 默认0表示已读，1表示未读
	/**
	 * The type codes 1 to 4 match the states listed for noticeType; 5, 6 and 9 extend that list.
	 */
	public final static int type_wait_verification = 1;// 待验证
	public final static int type_manage_apply = 2;
	public final static int type_pass = 3;
	public final static int type_refuse = 4;
	public final static int type_added = 5;
	public final static int type_not_add = 6;
	public final static int source_search = 7;
	public final static int source_address_list= 8;
	public final static int type_delete= 9;//被好友删除
    /**
     * Read states match the default described for readState: 0 read, 1 unread.
     */
    public final static int state_unRead = 1;// 未阅读
	public final static int state_readed = 0;// 已阅读
}
