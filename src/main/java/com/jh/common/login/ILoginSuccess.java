package com.jh.common.login;

/** Told when the user has logged in. */
public interface ILoginSuccess {
	/**
	 * Called once the login has succeeded. It carries no user data.
	 */
	void success();
}
