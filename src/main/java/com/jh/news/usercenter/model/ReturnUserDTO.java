package com.jh.news.usercenter.model;

import java.io.Serializable;
/**
 * Profile of a user of the news screens.
 */
public class ReturnUserDTO implements Serializable {
	/**
	 * Every field is a String and is null until set. User stores the whole object as JSON under
	 * the "user" key.
	 */
	private String UserId;
	private String UserName;
	private String Photo;
	private String Sex;
	private String Personalized;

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

	public String getPhoto() {
		return Photo;
	}

	public void setPhoto(String photo) {
		this.Photo = photo;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		this.Sex = sex;
	}

	public String getPersonalized() {
		return Personalized;
	}

	public void setPersonalized(String personalized) {
		this.Personalized = personalized;
	}

}
