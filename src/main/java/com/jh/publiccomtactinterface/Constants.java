package com.jh.publiccomtactinterface;

/**
 * 常量类
 * 
 */
public interface Constants {

	// 各模块之间互调的接口预定义的componentName
	public static final String componentName = "contactPublicComponent";

	public static final String CLEAR_DB = "clear_db";

	public static final String CLIENT_ANDROID = "1";

	public static final int BUSINESS_CS_TYPE = 4;

	public static final int REFRESH_LIST = 2;

	public static final int UPDATE_LIST = 0;

	public static final String CONTACT_BROADCAST_ACTION = "com.jh.CONTACT_BROADCAST_ACTION";

	public static final String NOTIFY_CLICK_BROADCAST = "com.jh.NOTIFY_CLICK_BROADCAST";

	public static final String NOTIFY_FROM_GROUPLIST = "notify_from_grouplist";

	public static final String USER_STATUS_ONLINE = "1";

	/** 广场分组 */
	public static final String SQUARE_ID = "squareid";

	/** 联系人详情 */
	public static final String CONTACT_DETAILS = "contact_details";

	/** 联系人详情名片 */
	public static final String CONTACT_DETAILS_CARD = "contact_details_card";

	/** 联系人的id */
	public static final String CONTACT_DETAILS_ID = "contact_details_id";

	/** 联系人详情Bean */
	public static final String CONTACT_DETAILS_BEAN = "contact_details_bean";

	/** 访问首页的类型标识 */
	public static final String HOME_TAB_INDEX = "home_tab_index";

	public static final String SPECIAL_SYS_MSG_NEWS = "news";

	// 场景类型start
	/** 通讯录消息场景 */
	public static final String SCENE_TYPE_CONTACT = "1920af7d-2aae-416c-a5e7-bcd108f91455";

	/** Ad消息场景 */
	public static final String SCENE_TYPE_AD = "20e19515-81a9-4e43-9c62-5fb3dd4e3895";

	/** 广场消息场景 */
	public static final String SCENE_TYPE_SQUARE = "square_msg";

	/** 游客消息场景 */
	public static final String SCENE_TYPE_VISITOR = "06280482-6e76-4de1-8dc9-8db3f91f55ac";

	/** 客服消息场景 */
	public static final String SCENE_TYPE_SERVICE = "service8239b3e5-1875-e97d-718e-f148cb510b58";

	/** 客服助手消息场景 */
	public static final String SCENE_TYPE_SERVICE_ZHUSHOU = "8239b3e5-1875-e97d-718e-f148cb510b58";
	
	/** 系统消息场景 */
	public static final String SCENE_TYPE_SYS = "system_msg";

	/** 群邀请消息场景 */
	public static final String SCENE_TYPE_GROUP_NOTICE_MESSAGE = "group_notice_message";

	/** 好友请求消息场景 */
	public static final String SCENE_TYPE_FRIEND_NOTICE_MESSAGE = "friend_notice_message";
	
	/**群创建消息场景*/
	public static final String SCENE_TYPE_GROUP_SELF_BUILD_MESSAGE = "group_self_build_message";

	// 场景类型end

	/** 我的状态 */
	public static final String USER_STATUS = "user_status";

	/** 聊天对方状态 */
	public static final String TO_USER_STATUS = "to_user_status";

	/** 问答fragment的主持人接口 */
	public static final String COMPERE = "compere";

	/** 场景,聊天类型 */
	public static final String SCENE_INDEX = "scene_index";

	/** 场景名称 ,如"问答"*/
	public static final String SCENE_NAME = "scene_name";

	/** 场景类型 */
	public static final String SCENE_TYPE = "scene_type";

	/** 场景列表 */
	public static final String SCENE_LIST = "scene_list";

	/** 场景列表名字 */
	public static final String SCENE_LIST_XML = "contactScene.xml";

	/** NOde Name */
	public static final String SCENE_LIST_NODE_NAME = "note";

	/** 标准appId名 */
	public static final String APPID_XML = "appId.xml";

	// 是不是从menu里面很过来的compere
	public static final String IS_FROM_MENU_COMPERE = "is_from_menu_compere";

	// 是不是从左侧menu进入的问答列表
	public static final String IS_SPECIAL_APP_SQUARE = "isSpecialAppSquare";

	// 是客户
	public static final int IU_CUSTOMER_NPC = 2;

	// 是游客LOGIN
	public static final int IU_LOGIN_VISITOR = 3;

	// 是游客
	public static final int IU_VISITOR = 4;

	// 是注册用户
	public static final int IU_USER = 1;

	/** 消息类型content文本 */
	public static final int MES_TEXT = 0;

	/** 消息类型content语音 */
	public static final int MES_AUDIO = 1;

	/** 消息类型content图片 */
	public static final int MES_IMAGE = 2;

	/** 消息类型content链接 */
	public static final int MES_LINK = 5;
	
	/** 消息类型广告 */
	public static final int MES_PICTXT = 7;

	/** 消息类型content无效 */
	public static final int MES_INVALID = -10;

	/** 消息发送时的等待状态 */
	public static final int MES_LOADING = 0;

	/** 消息发送成功 */
	public static final int MES_SUCCESS = 1;

	/** 消息发送失败 */
	public static final int MES_FAIL = 2;

	/** 消息是未读的 */
	public static final int MES_UNREAD = 1;

	/** 接收到的一条信息 */
	public static final int MES_RECIVE = 0;
	
	/** 广告草稿*/
	public static final int MES_DRAFT = 8;

	/** 聊天右侧 */
	public static final int RIGHT_CHAT_TYPE = 1;

	/** 聊天左侧 */
	public static final int LEFT_CHAT_TYPE = 0;

	/** 中间欢迎语 */
	public static final int MIDDLE_WELCOME_TYPE = 2;

	/** 消息是否回复广告留言 */
	public static final int REPLY_AD = 1;

	/** 广告留言 */
	public static final String NO_AD_MSG = "no_ad_msg";

	/** 广告客服回复 */
	public static final String NO_AD_CS_MSG = "no_ad_cs_msg";

	/** 消息直接回复客服 */
	public static final String NO_CS_MSG = "no_cs_msg";

	public static final String NO_SERVICE_MSG = "no_service_msg";

	/** 客服回复 */
	public static final int REPLY_SERVICE = 1;

	/** 消息回复广告 */
	public static final int REPLY_CUSTUMER = 0;

	/** 消息回复其他 */
	public static final int REPLY_OTHER = 0;

	/** 发起聊天类型群聊 */
	public static final int CHAT_GROUP = 0;

	/** 发起聊天类型单聊 */
	public static final int CHAT_SINGLE = 1;

	/** 联系人的内容 */
	public static final String CONTACT_DTO = "ContactDTO";

	/** 联系人与客服绑定 */
	public static final String CONTACT_BUSINESS_CS = "contact_business_cs";

	/** 联系人的排序首字母 */
	public static final String CONTACT_SORT_LETTER = "☆";

	/** 是否已读 */
	public static final String ISREAD = "isread";

	/** 消息结果 */
	public static final String RESULT = "result";

	/** 是否释放视频或者音频 ,true为释放,false为不释放*/
	public static final String RELEASE_MEDIA = "release_media";

	/** 是否开启视频或者音频*/
	public static final String START_MEDIA = "start_media";
	
	/** 是否开启红包*/
	public static final String START_RED_PACKET = "start_red_packet";

	/** 是否需要隐藏表情区域 ,true不隐藏，false隐藏*/
	public static final String HID_FACERELATIVEVIEW = "hid_facerelativeview";

	/** 用户能看到什么，0 好友，1自己，2所有人 */
	public static final String CONTACT_MYSELF_SEND = "contact_myself_send";
	
	/** 是否获取过头像 */
	public static final String SCENE_HAS_GET_HEAD = "scene_has_get_head";

	/** 名片用户能看到什么，0 好友，1自己，2所有人 */
	public static final int VISIBLE_FRIEND = 0;

	/** 名片用户能看到什么，0 好友，1自己，2所有人 */
	public static final int VISIBLE_SELF = 1;

	/** 名片用户能看到什么，0 好友，1自己，2所有人 */
	public static final int VISIBLE_ALL = 2;

	/** 是否显示、设定为星星 */
	public static final int STAR_MARK = 1;

	public static final int NO_UPDATE = 1;

	/** 用户存在 */
	public static final int USER_EXIST = 11;

	/** 用户不存在 */
	public static final int USER_NOT_EXIST = -11;

	public static final String WELCOME_STRING = "welcome_string";
	public static final String WELCOME_STRING_SENDTIME = "welcome_string_sendtime";

	/**
	 * 产品信息
	 */
	public static final String PRODUCT_INFO = "product_info";
	public static final int PRODUCT_INFO_TYPE = 3; // 产品信息类型
	public static final int SHARE_INFO = 6;// 分享

	/**
	 * 那个模块的应用id
	 */
	public static final String APP_ID = "app_id";
	/**
	 * 广告l连接跳转标识
	 */
	public static final String FROM_NOTICE = "from_notice";
	/**
	 * 订阅号ID
	 */
	public static final String SUB_ID = "subId";

	/**
	 * 新闻摘要类型
	 */
	public static final String NEWS_SUMMARY = "news_summary";
	public static final int NEWS_SUMMARY_TYPE = 5; // 新闻摘要类型

	/**
	 * 主持人列表
	 */
	public static final String COMPERE_LIST = "compere_list";

	/**
	 * 用户详情
	 */
	public static final String USERDETAIL_DTO = "userDetailDto";
	
	/** 点击查看谁给自己发过信息 */
	public static final int FROMTYPE_OTHER = 0;
	
	/** 通过推送查看 */
	public static final int FROMTYPE_NOTIFY = 1;

	public static final String FROMTYPE = "fromType";
}
