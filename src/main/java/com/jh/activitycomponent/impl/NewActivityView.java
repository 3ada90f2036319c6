/*
 * Factory that wraps the given context and activity position in a new ActivityView, returned as a
 * plain Object.
 */
package com.jh.activitycomponent.impl;

import android.content.Context;

import com.jh.activitycomponent.view.ActivityView;
import com.jh.activitycomponentinterface.interfaces.INewActivityView;

public class NewActivityView implements INewActivityView {
	@Override
	public Object getActivityView(Context context, String actPosition) {
		return new ActivityView(context, actPosition);
	}
}
