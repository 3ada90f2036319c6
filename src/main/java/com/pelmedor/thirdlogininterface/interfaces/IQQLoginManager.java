package com.pelmedor.thirdlogininterface.interfaces;

import android.app.Activity;

/**
 * The third-party (QQ) login: whether its key is configured, and the view with its login buttons.
 */
public interface IQQLoginManager {
	/**
	 * checkKeyExist reports whether the login key is configured. The login view is made for the
	 * given activity.
	 */
	boolean checkKeyExist();

	IThirdLoginView getThirdLoginView(Activity activity);
}
