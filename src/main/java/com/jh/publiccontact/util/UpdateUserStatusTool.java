package com.jh.publiccontact.util;

import com.jh.publiccomtactinterface.ContactUpdateUserStatusInterface;

/**
 * 重新获取并保存当前用户的状态。
 */
public class UpdateUserStatusTool implements ContactUpdateUserStatusInterface {
	private static UpdateUserStatusTool instance = new UpdateUserStatusTool();

	private UpdateUserStatusTool() {
	}

	public static UpdateUserStatusTool getInstance() {
		return instance;
	}

	@Override
	public void updateUserStatus() {
		GetUserStatusTaskUtil.getInstance().execute(null);
	}
}
