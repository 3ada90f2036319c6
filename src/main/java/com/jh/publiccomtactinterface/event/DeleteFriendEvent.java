/*
 * Holds the user record and Android Context for removing a friend. Unlike the add-friend event it
 * carries no owner id, and both fields start null.
 */
package com.jh.publiccomtactinterface.event;

import android.content.Context;

import com.jh.publiccomtactinterface.model.UserBasicDTO;

public class DeleteFriendEvent {

	private UserBasicDTO userDetailDto;
	private Context context;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public UserBasicDTO getUserDetailDto() {
		return userDetailDto;
	}

	public void setUserDetailDto(UserBasicDTO userDetailDto) {
		this.userDetailDto = userDetailDto;
	}

}
