package com.jh.component;

import android.app.Application;

/**
 * Start hook of a component, called by Configuration.initApp with the component's child content
 * from configure.xml.
 */
public interface AppInit {
	/**
	 * content is the component's child content as a string; reading it is up to the
	 * implementation.
	 */
	void initApp(Application application, String content);
}
