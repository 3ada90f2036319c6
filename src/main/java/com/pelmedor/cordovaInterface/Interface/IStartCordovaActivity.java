/*
 * Contract for opening a Cordova activity from a Context, given a project name, an entry page and
 * a URL path.
 */
package com.pelmedor.cordovaInterface.Interface;

import android.content.Context;

/**
 * 启动cordova的Activity
 * 
 * 
 */
public interface IStartCordovaActivity {
	public static String InterfaceName = "IStartCordovaActivity";	
	
	public void startCordovaActivity(Context context, String projectName, String entryPage, String urlPath);
	
}
