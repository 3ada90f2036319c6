package com.jh.ccp;

import android.app.Application;

import com.jh.component.AppInit;

/**
 * Hooked in through AppInit; the application and process name go straight to CCPAppinit, built
 * with the application context.
 */
public class ChatPlatformApp implements AppInit {
	public ChatPlatformApp() {
		
	}

	@Override
	public void initApp(Application application, String processname) {
		CCPAppinit.getInstance(application.getApplicationContext()).initApp(application, processname);
	}

}
