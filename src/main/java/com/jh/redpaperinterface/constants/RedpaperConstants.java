package com.jh.redpaperinterface.constants;

/**
 * Names of the red paper component.
 */
public class RedpaperConstants {
	/**
	 * This is not final, so the value can be reassigned at run time.
	 */
	public static String REDPAPERCOMPONENTNAME = "redPagerComponent";
}
