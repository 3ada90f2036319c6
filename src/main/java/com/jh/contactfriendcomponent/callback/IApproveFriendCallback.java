/*
 * Single-method callback that is handed the ApproveFriendRes response object.
 */
package com.jh.contactfriendcomponent.callback;

import com.jh.contactfriendcomponent.model.ApproveFriendRes;

/**
 * 审批好友回调
 */
public interface IApproveFriendCallback {

	void approveFriend(ApproveFriendRes response);
}
