package com.jh.activitycomponentinterface.constants;

/**
 * Names of the activity component.
 */
public class ActivitycomponenConstants {
	/**
	 * Component name string; code that looks the component up by name must use this exact
	 * spelling.
	 */
	public static String componentName = "activityComponent";
}
