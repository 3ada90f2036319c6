package com.jh.commercia.bean;

/**
 * The signed-in user's profile as the news server answers it; isContributor is the right to publish.
 */
public class ReturnUserDTO {
	private String UserId;
	private String UserName;
	private String UserCode;
	private String Photo;
	/**
	 * User.queryData fills this object from the server answer and saves the whole object as JSON
	 * under the key "user".
	 */
	private boolean IsContributor;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	public String getUserCode() {
		return UserCode;
	}

	public void setUserCode(String userCode) {
		this.UserCode = userCode;
	}

	public String getPhoto() {
		return Photo;
	}

	public void setPhoto(String photo) {
		this.Photo = photo;
	}

	public boolean isIsContributor() {
		return IsContributor;
	}

	public void setIsContributor(boolean isContributor) {
		this.IsContributor = isContributor;
	}
}
