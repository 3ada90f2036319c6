package com.jh.news.forum.bean;

import java.io.Serializable;
/**
 * Author of a forum post.
 */
public class AuthorData implements Serializable {
	/**
	 * The capitalised names are the keys of the author JSON that ForumAuthorDB and
	 * GetForumAuthorInfoTask convert with GsonUtil; renaming a field changes the stored form.
	 * Serializable lets the author travel inside a news item put in an Intent.
	 */
	private String UserId;
	private String UserName;
	private String Photo;
	private int Sex;
	private String Personalized;
	private String LiveCity;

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

	public int getSex() {
		return Sex;
	}

	public void setSex(int sex) {
		this.Sex = sex;
	}

	public String getPersonalized() {
		return Personalized;
	}

	public void setPersonalized(String personalized) {
		this.Personalized = personalized;
	}

	public String getLiveCity() {
		return LiveCity;
	}

	public void setLiveCity(String liveCity) {
		this.LiveCity = liveCity;
	}

}
