package com.jh.common.login;

import com.jh.common.app.application.AppSystem;
import com.jh.common.application.PublicApplication;

/** Tells the component that set itself on the application (the chat component) of a login. */
public class LoginManager {
	private static final LoginManager instance = new LoginManager();

	public static LoginManager getInstance() {
		return instance;
	}

	/**
	 * Does nothing unless the application is a PublicApplication with a listener set. It may
	 * therefore be called before any listener exists.
	 */
	public void successNotify() {
		Object application = AppSystem.getInstance().getContext().getApplicationContext();
		if (application instanceof PublicApplication) {
			ILoginSuccessNotifyCCP notify = ((PublicApplication) application).getNotifyCCP();
			if (notify != null) {
				notify.notifyLoginSuccess();
			}
		}
	}
}
