/*
 * App-startup hook for this component; its initApp does nothing.
 */
package com.jh.recommendcomponent.initApp;

import android.app.Application;

import com.jh.component.AppInit;

public class RecommendComponentInit implements AppInit {

	@Override
	public void initApp(Application app, String Authorization) {
	}

}
