package com.pelmedor.mvpPublicComponentInterface.constants;

/**
 * Names of the stories public component.
 */
public class MVPPublicComponentConstants {
	/**
	 * Not final, so callers read the current value at run time instead of a copied constant.
	 */
	public static String COMPONENT_NAME = "MVPPublicComponent";
}
