package com.pelmedor.mystorysinterface.constants;

/**
 * Names of the my stories component.
 */
public class MVPMyStorysConstants {
	/**
	 * Not final, so callers read the current value at run time instead of a copied constant.
	 */
	public static String MyStorys = "MyStorys";
}
