/*
 * Carries a change to a user's comment text: the user's basic record, an Android Context and the
 * new comment string. No field is validated, so a null or empty comment passes through unchanged.
 */
package com.jh.publiccomtactinterface.event;

import android.content.Context;

import com.jh.publiccomtactinterface.model.UserBasicDTO;

public class ModifCommentEvent {
	private UserBasicDTO userDetailDto;
	private Context context;
	private String comment;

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

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

}
