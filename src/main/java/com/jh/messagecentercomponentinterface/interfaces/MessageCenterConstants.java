/*
 * Holds the message center's shared string keys and two process-wide flags as static fields. Most
 * entries are business codes, each naming one message category, such as group or single chat,
 * customer service, system, meeting, news comments, or the JCPLus task, schedule, CRM, call, undo
 * and unread family. ComponentName, UPDATEMESSAGEID, DEFAULT_GROUP_ID and the two booleans are not
 * final, so any code can reassign them at runtime, while the category codes are final constants.
 */
package com.jh.messagecentercomponentinterface.interfaces;

public class MessageCenterConstants {
	public static String ComponentName = "MessageCenterComponent";
	public static String UPDATEMESSAGEID = "updateMessageId";
	public static String DEFAULT_GROUP_ID = "";
	public static final String GROUP_MSG_CODE = "group_chat_message";
	public static final String CONTACT_MSG_CODE = "single_chat_message";
	public static final String CS_MSG_CODE = "custom_helper_service_message";
	public static final String QGP_MSG_CODE = "commerce_message";
	public static final String REDPAPER_MSG_CODE = "precision_message";
	/**
	 * Has no initializer, so it starts false, the Java default for boolean fields. It is static,
	 * so one value is shared by every reader in the process.
	 */
	public static boolean mssageFragmentShow;
	public static boolean existMCActivity = false;  //消息中心，是否存在
	public static final String MEMBER_MSG_CODE="members_message";
	public static final String FRIEND_MSG_CODE="friend_notice_message";
	public static final String SERVICE_MSG_CODE="custom_service_message";

	public static final String SYSTEM_MSG_CODE="system_message";
	public static final String MEETINGS_MSG_CODE="meeting_message";
	public static final String ZOOM_MEETINGS_MSG_CODE="zoom_meeting_message";
	/**
	 * 新学习已创建文章评论消息推送
	 */
	public static final String NEWS_COMMENT_MSG_CODE="jhtwreplaycomment";


	public static final String GOLD_MSG_CODE = "gold_message";

	/**
	 * JCPLus_Undo    待办
	 * JCPLus_Unread  未读
	 * JCPLus_Schedule 日程
	 * JCPLus_Crm      客户
	 * JCPLus_Call     电话
	 * JCPLus_Task     任务
	 */
	public static final String JC_TASK_MSG_CODE="JCPLus_Task";
	public static final String JC_SCHEDULE_MSG_CODE="JCPLus_Schedule";
	public static final String JC_CRM_MSG_CODE="JCPLus_Crm";
	public static final String JC_CALL_MSG_CODE="JCPLus_Call";
	public static final String JC_UNDO_MSG_CODE="JCPLus_Undo";
	public static final String JC_UNREAD_MSG_CODE="JCPLus_Unread";


	public static final String NEWS_MSG_CODE="jhtwnews";

	//微信消息单聊：weiChatSingleMsg 微信消息群聊：weiChatGroupMsg
	public static final String CHAT_SINGLE_MSG_CODE = "weiChatSingleMsg";
	public static final String CHAT_GROUP_MSG_CODE = "weiChatGroupMsg";
	public static final String VIPONLYCOUPON_MSG_CODE="viponlycoupon_message";//Vipm优惠券消息

	public static final String GROUP_NOTICE_MSG_CODE = "group_notice_message";



	public static final String BUSINESS_GROUP_DTO = "businessGroupDto";
}
