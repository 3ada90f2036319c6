package com.tallelin.logincomponentinterface.constants;

/**
 * Names of the C+ login component.
 */
public class CPlusConstants {
	/**
	 * Not final, so callers read the current value at run time instead of a copied constant.
	 */
	public static String CPLUS_COMPONENT_NAME = "cplus";
}
