/*
 * String column keys for the newlycontacts table, plus three int contact-type codes; nothing is
 * computed, and a caller must use these exact strings to address the same columns.
 */
package com.jh.publiccontact.interfaces.model;

public class NewlyContactsTable {

	public final static String TABLE = "newlycontacts";

	public final static String ID = "_id";

	public final static String LOGINED_USERID = "logined_userid";

	public final static String USER_NAME = "user_name";

	public final static String HEAD_URL = "head_url";

	/**
	 * 联系人类型
	 */
	public final static int TYPE_CONTACT = 0;// 协同
	public final static int TYPE_APP_OWNER = 1;// 应用 圈子
	public final static int TYPE_AD = 2;// 广告

	/**
	 * The key of the type column is a string, kept distinct from the int codes above, which are
	 * values rather than column names.
	 */
	public final static String TYPE = "type";

	/**
	 * 别人发送的消息id
	 */
	public final static String FROM_ID = "from_id";

	/**
	 * URL and IMG are the plain keys url and img, separate from HEAD_URL's head_url.
	 */
	public final static String URL = "url";

	public final static String IMG = "img";

	/**
	 * 当前用户id
	 */
	public final static String USER_APP_ID = "user_app_id";

	public final static String USER_STATUS = "user_status";

	/**
	 * 是否为置顶 0== 不是 1==是
	 */

	public final static String IS_TOP = "is_top";

	public final static String TOP_TIME = "top_time";

	public final static String CHAT_DATE = "chat_date";

	/**
	 * NC 消息id 
	 */
	public final static String MSG_ID = "msg_id";

	/**
	 * 消息类型  合并nc来的协同 消息  --- 
	 * null 属于nc
	 * 0 --属于协同和  应用
	 */
	public final static String MSG_TYPE = "msg_type";
	/**
	 * 消息 内容 合并nc来的协同
	 */
	public final static String MSG = "msg_content";


	/**
	 * 消息是否读取  0==未读 1 ==已读
	 */
	public final static String ISREAD = "isread";

	public final static String NOT_READ_COUNT = "not_read_count";
	
	public final static String SQUARE_ID = "square_id";
	
	public final static String SQUARE_APPID = "square_appid";
	
	public final static String SQUARE_NAME = "square_name";

	/**
	 * Declared as public static final, which has the same effect as the public final static order
	 * used elsewhere.
	 */
	public static final String TO_USER_ID = "to_user_id";

	public final static String SOUND = "sound";

	public final static String SALUTATORY = "salutatory";

}
