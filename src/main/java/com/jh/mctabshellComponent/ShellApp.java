package com.jh.mctabshellComponent;

import android.app.Application;

import com.jh.component.AppInit;

/**
 * 壳组件Application
 * class name：ShellApp.java <br>
 * class description:壳组件Application <br>
 */
public class ShellApp implements AppInit {

	/**
	 * Left empty, so loading this component does no setup at startup.
	 */
	@Override
	public void initApp(Application app, String jsonConfig) {
		
	}
}
