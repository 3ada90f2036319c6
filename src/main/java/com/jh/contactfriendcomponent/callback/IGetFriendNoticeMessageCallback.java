/*
 * Single-method callback that receives one FriendNotice object.
 */
package com.jh.contactfriendcomponent.callback;

import com.jh.contactfriendcomponent.model.FriendNotice;

/**
 * 获取好友通知
 *
 */
public interface IGetFriendNoticeMessageCallback {

	void callback(FriendNotice friendNotice);
}
