/*
 * Integer codes for three kinds of logout, valued 1 to 3.
 */
package com.jh.utils;

public class LogOutType {

	public static final int APPLOGOUT = 1;
	
	public static final int JCPLUSLOGOUT = 2;
	
	public static final int OAPLUSLOGOUT = 3;
}
