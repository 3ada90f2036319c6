/*
 * Single-method contract receiving the Application, a configuration id and a test-environment
 * flag.
 */
package com.jh.component;

import android.app.Application;

public interface AppInitExt {
	void initApp(Application application, String configId, boolean isTestEnv);
}
