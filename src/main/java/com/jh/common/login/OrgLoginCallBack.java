package com.jh.common.login;

/** Told the message of an org login. */
public interface OrgLoginCallBack {
	/**
	 * Receives the message returned by the org login.
	 */
	void success(String message);
}
