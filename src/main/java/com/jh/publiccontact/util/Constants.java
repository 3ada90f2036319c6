/*
 * Shared constants for the contact and chat module. They include numeric codes for send status,
 * message type, user kind, chat kind and search category; string keys for intents and stored
 * settings; search section titles; cache directories; and scene identifiers. Codes are distinct
 * only within their own group, so a value means something only next to the field it was read from.
 */
package com.jh.publiccontact.util;

import com.jh.common.app.application.AppSystem;

public interface Constants {

	/**
	 * Send status runs 0 sending, 1 sent, 2 failed. MES_UNREAD reuses 1 for the read state, which
	 * is a separate field.
	 */
	int MES_SUCCESS = 1;// 发送状态-已成功
	
	int MES_FAIL = 2;// 发送状态-失败
	
	int MES_LOADING = 0;// 发送状态-正在发送
	
	int MES_UNREAD = 1;// 已读/未读状态-未读
	
	int MES_INVALID = -10;
	
	int MES_DRAFT = 8;// 根据草稿箱做区分
	
	int MES_RECIVE = 0;// 接收到的消息
	
	/**
	 * Message kinds use 0, 1, 2, 5 and 7; the values between them have no names here.
	 */
	int MES_TEXT = 0;// 文本类型
	
	int MES_AUDIO = 1;// 语音类型
	
	int MES_IMAGE = 2;// 图片类型
	
	int MES_LINK = 5;// 链接类型
	
	int MES_PICTXT = 7; //图文混排
	
	int USER_NOT_EXIST = -11;//个人号不存在
	
	int USER_EXIST = 11; //个人号存在
	
	int IU_USER = 1; // 注册用户
	
	int IU_CUSTOMER_NPC = 2;// 客服
	
	int IU_LOGIN_VISITOR = 3; // 已登录游客
	
	int IU_VISITOR = 4; // 微信用户（IM系统未注册）
	
	int CHAT_GROUP=0;// 会话类型，群聊
	
	int CHAT_SINGLE=1;// 会话类型，单聊
	
	/**
	 * FROMTYPE_OTHER and FROMTYPE_NOTIFY are values for the FROMTYPE key below. REFRESH_LIST and
	 * UPDATE_LIST belong to a different key, and UPDATE_LIST shares 0 with FROMTYPE_OTHER.
	 */
	int FROMTYPE_OTHER=0;// 会话key值，普通
	
	int FROMTYPE_NOTIFY=1;// 会话key值，从我的消息跳转过来
	
	int REFRESH_LIST=2;// 会话key值，重载list
	
	int UPDATE_LIST=0;// 会话key值，更新item文本数据
	
	int STAR_MARK=1;// 群组设置有无星标标记key
	
	int NO_UPDATE=1;// 群组设置无头像上次标记key
	
	/**
	 * REPLY_SERVICE and REPLY_AD are both 1, and REPLY_OTHER and REPLY_CUSTUMER are both 0, so the
	 * reply type alone cannot tell those pairs apart.
	 */
	int REPLY_OTHER=0;//上一条消息回复类型
    int REPLY_SERVICE=1;
    int REPLY_AD=1;
    int REPLY_CUSTUMER=0;

	int VISIBLE_FRIEND=0;//联系人圈可见类型，仅好友可见
	
	int VISIBLE_SELF=1;//联系人圈可见类型，仅自己可见
	
	int VISIBLE_ALL=2;//联系人圈可见类型，公开
	
	/**
	 * All three contact search codes are 1, while message searches use 2 to 6. A search type below
	 * 2 therefore says only that a contact was found, not which kind.
	 */
	int SEARCH_CONTACT = 1;//搜索的联系人
	
	int SEARCH_CONTACT_FRIEND = 1;//搜索好友
	
	int SEARCH_CONTACT_ORG = 1;//搜索组织成员

	int SEARCH_MESSAGE = 2;// 搜索消息相关type从2开始，2、3、4、5、6分别代表各个消息记录不同
	
	int SEARCH_MESSAGE_SINGLE_FRIEND = 3;// 个人消息
	
	int SEARCH_MESSAGE_SINGLE_ORG = 4;// 组织沟通消息
	
	int SEARCH_MESSAGE_GROUP_FRIEND = 5;// 群聊
	
	int SEARCH_MESSAGE_DISCUSS_ORG = 6;// 讨论组
	
	// 搜索结果分段标题
	String SEARCH_SEGMENT_CUSTOM = "客服消息";
	
	String SEARCH_SEGMENT_DISCUSS_CHAT = "讨论组沟通消息";
	
	String SEARCH_SEGMENT_FRIEND = "好友";
	
	String SEARCH_SEGMENT_FRIEND_ORGSINGLECHAT = "组织沟通消息";
	
	String SEARCH_SEGMENT_FRIEND_SINGLECHAT = "个人消息";
	
	String SEARCH_SEGMENT_GROUP = "群聊";
	
	String SEARCH_SEGMENT_GROUP_CHAT = "群聊沟通消息";
	
	String SEARCH_SEGMENT_ORG = "组织成员";
	
	String HOME_TAB_INDEX = "home_tab_index";
	
    /**
     * Read from AppSystem once, when Constants is first initialized, so later changes to the app
     * directory do not reach these paths.
     */
    String STORAGE_PATH = AppSystem.getInstance().getAppDirPath();;
	/**
	 * Subfolders are appended with no separator added. With an app directory D/ the image cache is
	 * D/.Cache/Image/, so these paths nest only if STORAGE_PATH ends with a separator.
	 */
	String STORAGE_PATH_CACHE =STORAGE_PATH+".Cache/";
	String STORAGE_PATH_CACHE_IMAGE = STORAGE_PATH_CACHE +"Image/";
	String STORAGE_PATH_CACHE_PHOTO_IMAGE=STORAGE_PATH_CACHE +"PhotoImage/";
	
	String CONTACT_DTO="ContactDTO";//个人最近联系人key值
	
	String ISREAD="isread";//最近联系人--已读或未读
	
	String CONTACT_BUSINESS_CS="contact_business_cs";//客服绑定id
	
	String MESSAGEID="messageid";//跳转到聊天界面获取id的key值
	
	String CONTACT_DETAILS="contact_details";//通信录单个联系人跳转到详情界面获取id的key值
	
	String CONTACT_DETAILS_BEAN="contact_details_bean";//通信录单个联系人跳转到详情界面获取id的key值
	
	String CONTACT_DETAILS_CARD="contact_details_card";//通信录单个联系人跳转到详情界面获取名片名称值
	
	String CONTACT_DETAILS_ID="contact_details_id";//通信录单个联系人跳转到详情界面获取参数
	
	String CONTACT_MYSELF_SEND="contact_myself_send";//联系圈个人相册跳转到发布界面获取数据
	
	String CONTACT_BROADCAST_ACTION= "com.jh.CONTACT_BROADCAST_ACTION";
	
	String NOTIFY_CLICK_BROADCAST = "com.jh.NOTIFY_CLICK_BROADCAST";
	
	String WELCOME_STRING="welcome_string";//欢迎语
	
	String WELCOME_STRING_SENDTIME="welcome_string_sendtime";//欢迎语发送时间
	
	String TO_USER_STATUS = "to_user_status";//对方通信录用户绑定id
	
	String SEARCHETAG="searchTag";
	
	String SEARCHESTR="searchStr";
	
	String RELEASE_MEDIA = "release_media";
	
	String START_MEDIA = "start_media";
	
	String SEARCH_MESSAGECLIKE="messageclick";
	
	String SEARCH_MESSAGECLIKE_JSON="messageclick_json";
	
	String SQUARE_ID = "squareid";
	
	String IS_SPECIAL_APP_SQUARE = "isSpecialAppSquare";
	
	String ISSEARCH = "isSearch";
	
	String NO_CS_MSG = "no_cs_msg";	// 绑定客服或智能助手没

	String NO_AD_MSG = "no_ad_msg";
	
	String NO_AD_CS_MSG = "no_ad_cs_msg"; // 接受/不接受广播
	
	String NO_SERVICE_MSG = "no_service_msg"; // 不接受推送
	
	String APPID_XML = "appId.xml";// appId.xml文件
	
	String APP_ID = "app_id";// 从appId.xml读取
	
	String SUB_ID = "subId";// get请求需要用户的subId，有则传
	
	String COMPERE="compere";
	
	String IS_FROM_MENU_COMPERE="is_from_menu_compere";
	
	String COMPERE_LIST="compere_list";
	String CLEAR_DB = "clear_db";
	
	String NOTIFY_FROM_GROUPLIST="notify_from_grouplist";
	
	String FROM_NOTICE = "from_notice";
	
	String HID_FACERELATIVEVIEW="hid_facerelativeview";
	
	String USER_STATUS = "user_status";
	
	String USER_STATUS_ONLINE = "1";
	
	String CONTACT_SORT_LETTER = "☆";
	
	String USERDETAIL_DTO = "userDetailDto";
	
	String PRODUCT_INFO = "product_info";
	
	String CLIENT_ANDROID = "1";//客户端为Android用户
	
	/**
	 * fromType的值代表这个intent是从什么地方跳过来的
	 * 0：其他，默认值，直接进入聊天详情，不清空后台activity；
	 * 1：从通知跳过来的，要清空后台的所有activity，然后再进入聊天详情页面
	 */	
	String FROMTYPE = "fromType";
	
	String SPECIAL_SYS_MSG_NEWS = "news";
	
	String SCENE_LIST_XML = "contactScene.xml";
	
	String SCENE_LIST = "scene_list";
	
	String SCENE_LIST_NODE_NAME = "note";
	
	String SCENE_TYPE = "scene_type";
	
	String SCENE_NAME = "scene_name";
	
	String SCENE_TYPE_SYS = "system_msg";//系统消息
	
	String SCENE_TYPE_CONTACT = "1920af7d-2aae-416c-a5e7-bcd108f91455";//与人沟通，联系人列表
	
	String SCENE_TYPE_FRIEND_NOTICE_MESSAGE = "friend_notice_message";//好友通知消息
	
	String SCENE_TYPE_GROUP_NOTICE_MESSAGE = "group_notice_message";//讨论组通知消息
	
	String SCENE_TYPE_GROUP_SELF_BUILD_MESSAGE = "group_self_build_message";//自建独立通知消息
	
	String SCENE_INDEX = "scene_index";
	
	String SCENE_TYPE_SQUARE = "square_msg";//圈友消息
	
	/**
	 * Equals SCENE_TYPE_SERVICE_ZHUSHOU with the prefix service, so the two scenes have different
	 * keys that end in the same id.
	 */
	String SCENE_TYPE_SERVICE = "service8239b3e5-1875-e97d-718e-f148cb510b58";//与服务沟通，服务号消息
	
	String SCENE_TYPE_SERVICE_ZHUSHOU = "8239b3e5-1875-e97d-718e-f148cb510b58";//与服务沟通，服务号消息
	
	String SCENE_TYPE_AD = "20e19515-81a9-4e43-9c62-5fb3dd4e3895";//与广告沟通，广告消息
	
	String SCENE_TYPE_VISITOR = "06280482-6e76-4de1-8dc9-8db3f91f55ac";//与游客沟通，游客消息
	
	String SCENE_HAS_GET_HEAD = "scene_has_get_head";
	
	String RESULT = "result";
	
	String START_RED_PACKET = "start_red_packet";
	String NEWS_SUMMARY = "news_summary";
}
