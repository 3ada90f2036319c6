package com.jh.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;

/**
 * The page shown after the start page instead of the main activity: appId.xml "activity" names it.
 */
public class AfterStartpageUtil {

	/** Starts the configured page and returns true; false when none is configured or found. */
	public static boolean checkIsHaveAfterStartpage(Activity activity) {
		String className = AppSystem.getInstance().readXMLFromAssets("appId.xml", "activity");
		// A missing or empty "activity" value returns false and starts nothing.
		if (TextUtils.isEmpty(className)) {
			return false;
		}
		try {
			Class<?> clazz = Class.forName(className);
			activity.startActivity(new Intent(activity, clazz));
			// The caller is finished only after startActivity returned.
			activity.finish();
			return true;
		} catch (ClassNotFoundException e) {
			// Only a class that is not found is caught; any other failure of startActivity
			// propagates.
			e.printStackTrace();
			return false;
		}
	}
}
