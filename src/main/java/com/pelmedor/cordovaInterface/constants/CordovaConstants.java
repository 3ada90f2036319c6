package com.pelmedor.cordovaInterface.constants;

/**
 * Names of the cordova (local web app) component.
 */
public class CordovaConstants {
	/**
	 * Component name under which the cordova interfaces are looked up.
	 */
	public static String CORDOVA_COMPONENT_NAME = "cordova";
}
