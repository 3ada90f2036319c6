package com.pelmedor.thirdlogininterface.constant;

/**
 * Names of the third-party login component.
 */
public class ThirdLoginConstants {
	/**
	 * Not final, so callers read the current value at run time instead of a copied constant.
	 */
	public static String ThirdLogin = "ThirdLogin";
}
