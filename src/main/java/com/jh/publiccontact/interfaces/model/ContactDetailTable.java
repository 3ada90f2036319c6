/*
 * String constants naming the contactdetail table and its columns, so every caller spells each key
 * the same way; nothing here is computed, and changing a value changes the key used wherever that
 * constant is read.
 */
package com.jh.publiccontact.interfaces.model;

public class ContactDetailTable {

	public final static String TABLE = "contactdetail";

	public final static String ID = "_id";

	/**
	 * 消息id
	 */
	public final static String MSGID = "msgid";

	/**
	 * 消息id
	 */
	public final static String UPLOAD_GUID = "upload_guid";

	/**
	 * 登录用户id
	 */
	public final static String LOGINED_USERID = "logined_userid";

	/**
	 * 别人发送的消息id
	 */
	public final static String FROM_ID = "from_id";

	/**
	 * 我给别人发送消息的id
	 */
	public final static String TO_USER_ID = "to_user_id";

	/**
	 * 当前用户id
	 */
	public final static String USER_APP_ID = "user_app_id";

	public final static String USER_NAME = "user_name";

	public final static String HEAD_URL = "head_url";

	public final static String TYPE = "type";
	/**
	 * A separate key from TYPE: the two constants map to different columns, type and message_type.
	 */
	public final static String MESSAGE_TYPE = "message_type";

	/**
	 * 0==url更新操作，1==图片更新操作
	 */
	public final static String STATUS = "status";

	public final static String CONTENT = "content";

	/**
	 * 本地缓存图片或音频路径
	 */
	public final static String LOCAL_PATH = "localPath";
	public final static String IMG = "img";
	public final static String SOUND_TIME = "sound_time";

	/**
	 * 图片url 图片带http的绝对地址
	 */
	public final static String ADURL = "ad_url";

	public final static String CHAT_DATE = "chat_date";
	/**
	 * The stored key is message, not chat_message, so match on this string value when reading raw
	 * columns.
	 */
	public final static String CHAT_MESSAGE = "message";

	public final static String MESSAGE_READ_STATUS = "read_status";

	public final static String USER_STATUS = "user_status";

	/**
	 * 是否改成自己发的
	 */
	public final static String ISOURSELF = "isourself";
	/**
	 * 是否显示
	 */
	public final static String ISSHOW = "isshow";
	/**
	 * 是否已读
	 */
	public final static String IS_READ = "is_read";

	/**
	 * 是否从nc取的已读 0==未读 1==已读
	 */
	public final static String IS_READ_FROM_NC = "is_read_nc";

	/**
	 * 是否被评论 0==无 1==是
	 */
	public final static String IS_COMMEG = "is_commeg";

}
