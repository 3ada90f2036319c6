/*
 * Holds string keys, a shared-preference table name and a component name for other components;
 * some of them are also exposed through static getters.
 */
package com.jh.settingcomponentinterface.constants;

public class SettingConstants {


	public static final String NEWSDIALOG_KEY = "newsdialogKey";
	
	public static  final String SP_TABLE_NAME = "notifiOnOff";
	public static String getSP_TABLE_NAME(){
		return SP_TABLE_NAME;
	}
	public static final String PUSH_KEY = "pushKey";
	public static final String FEEDBACK_KEY = "feedbackKey";
	public static final String COMMENTBACK_KEY = "commentbackKey";
	public static final String CONTACT_KEY = "contactKey";
	public static String getCONTACT_KEY(){
		return CONTACT_KEY;
	}
	
	/**
	 * This field is not final, so any code can reassign the component name at run time.
	 */
	public static String COMPONENTNAME = "more";
	
	
}
