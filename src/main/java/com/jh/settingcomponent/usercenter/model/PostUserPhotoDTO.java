package com.jh.settingcomponent.usercenter.model;

/**
 * Body of SetUserPhoto: the user and the file-server address of the new photo.
 */
public class PostUserPhotoDTO {
	private String UserId;
	/**
	 * Holds the file-server address of the photo, not image data.
	 */
	private String UserPhoto;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getUserPhoto() {
		return UserPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		UserPhoto = userPhoto;
	}
}
