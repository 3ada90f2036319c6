package com.jh.publiccomtactinterface;

public interface ContactUpdateUserStatusInterface {

	public static final String InterfaceName = "updateUserStatus";

	/**
	 * 更新用户状态
	 */
	public void updateUserStatus();

}
