/*
 * Single-method callback that is handed the AddFriendRes response object.
 */
package com.jh.contactfriendcomponent.callback;

import com.jh.contactfriendcomponent.model.AddFriendRes;

/**
 * 添加好友回调，已经跟服务器交互后
 */
public interface IAddFriendCallback {

	void addFriend(AddFriendRes response);
}
