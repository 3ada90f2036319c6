/*
 * Starts the login screen for a result, tagged with QGPState.REQUEST_CODE_LOGIN as its request
 * code.
 */
package com.jh.qgp.refelect;

import android.content.Context;

import com.jh.common.login.LoginActivity;
import com.jh.qgp.contacts.QGPState;

public class PubicComponentInterface {

	public static void gotoLoginActivity(Context context) {
		LoginActivity.startLoginForResult(context, QGPState.REQUEST_CODE_LOGIN);
	}
}
