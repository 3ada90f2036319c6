package com.jh.common.application;

/** Told the logged-in user's id, name and head icon. */
public interface IUserInfo {
	void userInfo(String userId, String name, String headIcon);
}
