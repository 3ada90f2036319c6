package com.jh.mypersonalpagerinterface.entry;

/**
 * Names of the personal page component.
 */
public class MyPagerConstants {
	/**
	 * Not final, so any code can reassign the component name.
	 */
	public static String COMPONENTNAME = "mypersonalpager";
}
