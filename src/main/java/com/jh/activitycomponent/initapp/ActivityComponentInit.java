/*
 * Application startup hook for this component; initApp does nothing with its arguments.
 */
package com.jh.activitycomponent.initapp;

import android.app.Application;

import com.jh.component.AppInit;

public class ActivityComponentInit implements AppInit {
	@Override
	public void initApp(Application application, String params) {
	}
}
