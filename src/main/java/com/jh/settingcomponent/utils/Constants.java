/*
 * Holds shared integer constants: a request code for the login screen and a byte-unit divisor of
 * 1024.
 */
package com.jh.settingcomponent.utils;

public class Constants {

	//---------------------登陆界面----------------------------
	
	public static final int REQUEST_CODE_LOGIN = 1005;
	
	
	//--------------------文件上传-----------------------------
	public static final int BYTE_SWITCH = 1024;
}
