package com.jh.contactfriendcomponentinterface;

/**
 * 联系人+朋友组 组件参数
 */
public class CFConstants {
	/**
	 * 组件名称
	 */
	public static final String componentName = "ContactFriendComponent";
}
