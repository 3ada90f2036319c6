package com.jh.common.login.callback;

/** Told when a user logs in (formally or anonymously) and when one logs out. */
public interface LoginCallback {
	/**
	 * The first argument is a user id or JSON. isAnonymous marks an anonymous login.
	 */
	void login(String userIdOrJson, boolean isAnonymous);

	void logout(String userId);
}
