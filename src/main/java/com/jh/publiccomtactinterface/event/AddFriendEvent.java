/*
 * Holds the inputs for an add-friend request: the user's basic record, an Android Context and an
 * owner id. Each is set through its setter, and all three start null until set.
 */
package com.jh.publiccomtactinterface.event;

import android.content.Context;

import com.jh.publiccomtactinterface.model.UserBasicDTO;

public class AddFriendEvent {
	private UserBasicDTO userDetailDto;
	private Context context;
	private String ownerId;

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

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}
	

}
