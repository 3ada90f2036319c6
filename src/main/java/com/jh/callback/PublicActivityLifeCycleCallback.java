package com.jh.callback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class PublicActivityLifeCycleCallback implements
		Application.ActivityLifecycleCallbacks {
	/**
	 * Activities currently resumed, in resume order; the last one is treated as the foreground
	 * activity.
	 */
	private static List<Activity> resumedActivities = new ArrayList<Activity>();
	/**
	 * Activities created and not yet destroyed, in creation order. The returned list is live and
	 * shared.
	 */
	private static List<Activity> createdActivities = new ArrayList<Activity>();

	/**
	 * Returns null when no activity is resumed, for example while the app is in the background.
	 */
	public static Activity getRunningActivity() {
		if (resumedActivities.size() > 0) {
			return resumedActivities.get(resumedActivities.size() - 1);
		} else {
			return null;
		}
	}

	public static List<Activity> getCreateActivitys() {
		return createdActivities;
	}

	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		createdActivities.add(activity);
	}

	public void onActivityDestroyed(Activity activity) {
		createdActivities.remove(activity);
	}

	public void onActivityStarted(Activity activity) {

	}

	public void onActivityResumed(Activity activity) {
		resumedActivities.add(activity);
	}

	public void onActivityPaused(Activity activity) {
		resumedActivities.remove(activity);
	}

	public void onActivityStopped(Activity activity) {

	}

	public void onActivitySaveInstanceState(Activity activity,
			Bundle outState) {

	}

}
