package com.jh.common.login;

/** Work to do once the user has logged out. */
public interface DoAfterLogout {
	/**
	 * Runs once the user has logged out. It takes and returns nothing.
	 */
	void doAfterLogout();
}
