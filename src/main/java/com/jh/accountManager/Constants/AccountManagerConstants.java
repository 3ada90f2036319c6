package com.jh.accountManager.Constants;

/**
 * Names of the account manager component.
 */
public class AccountManagerConstants {
	/**
	 * Component name string; code that looks the component up by name must use this exact
	 * spelling.
	 */
	public static String COMPONENTNAME = "accountManager";
}
