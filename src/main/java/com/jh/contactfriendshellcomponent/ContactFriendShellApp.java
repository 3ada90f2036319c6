/*
 * AppInit hook for this component; its initApp does nothing.
 */
package com.jh.contactfriendshellcomponent;

import android.app.Application;

import com.jh.component.AppInit;

public class ContactFriendShellApp implements AppInit {

	@Override
	public void initApp(Application context, String apkName) {

	}

}
