package com.jh.common.login;

/** Set by a component to hear that the user logged out and was logged in anonymously again. */
public interface ILogoutReAnonymousLogin {
	/**
	 * Called once a logout has been followed by a new anonymous login.
	 */
	void reAnonymousLogin();
}
