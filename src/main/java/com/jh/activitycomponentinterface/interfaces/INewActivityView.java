/*
 * Factory contract, looked up by the InterfaceName constant, that builds an activity view for a
 * Context and theme and returns it as Object.
 */
package com.jh.activitycomponentinterface.interfaces;

import android.content.Context;

public interface INewActivityView {
	
	public static String InterfaceName="INewActivityView";

	public Object getActivityView(Context context,String theme);
	
}
