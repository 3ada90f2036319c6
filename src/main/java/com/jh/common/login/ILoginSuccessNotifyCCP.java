package com.jh.common.login;

/** Set by the chat component to hear of a successful login. */
public interface ILoginSuccessNotifyCCP {
	/**
	 * Called by LoginManager.successNotify after a login, when it is set on the application.
	 */
	void notifyLoginSuccess();
}
