/*
 * Service contract that returns a string for a user id and org id.
 */
package com.jh.contactfriendcomponentinterface;

public interface IGetUserBasic {
	/**
	 * 注册实现服务名
	 */
	public static final String InterfaceName = "IGetUserBasic";
	public String getUserBasicJson(String userId, String orgId);
}
