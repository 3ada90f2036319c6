/*
 * Single-method callback that receives one UserBasicDTO search result.
 */
package com.jh.contactfriendcomponent.callback;

import com.jh.publiccomtactinterface.model.UserBasicDTO;

/**
 * 搜索联系人回调
 *
 */
public interface ISearchContactCallback {

	void searchContact(UserBasicDTO sDto);
}
