package com.jh.common.login;

/** A login of the application's own that replaces the login screen. */
public interface IdealLogin {
	/**
	 * Runs the app's own login in place of showing the login screen.
	 */
	void dealLogin();
}
