/*
 * Shared constants for the chat platform: a broadcast action and its content key, a component
 * name, and two runtime-changeable static flags.
 */
package com.jh.chatPlatformInterface.constants;

public class ChatPlatformConstants {
	
	// 用来接收ttt是否发消息成功的广播
	public static final String TTT_BROADCAST = "com.jh.ttt.broadcast";
	public static final String TTT_BROADCAST_CONTENT = "ttt_content";
	/**
	 * Not final, unlike the broadcast keys above, so any code can reassign this component name at
	 * runtime.
	 */
	public static String ChatPlatform_COMPONENT_NAME = "chatPlatform";

	// 是否是组织用户
	public static boolean isOrgUser = false;

	public static boolean isForbidden = false;
}
