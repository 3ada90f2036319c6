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
	private static List<Activity> list = new ArrayList<Activity>();
	/**
	 * Activities created and not yet destroyed, in creation order. The returned list is live and
	 * shared.
	 */
	private static List<Activity> listCreate = new ArrayList<Activity>();

	/**
	 * Returns null when no activity is resumed, for example while the app is in the background.
	 */
	public static Activity isRunningActivity() {
		if (list.size() > 0) {
			return list.get(list.size() - 1);
		} else {
			return null;
		}
	}

	public static List<Activity> getCreateActivitys() {
		return listCreate;
	}

	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		listCreate.add(activity);
	}

	public void onActivityDestroyed(Activity activity) {
		listCreate.remove(activity);
	}

	public void onActivityStarted(Activity activity) {

	}

	public void onActivityResumed(Activity activity) {
		list.add(activity);
	}

	public void onActivityPaused(Activity activity) {
		list.remove(activity);
	}

	public void onActivityStopped(Activity activity) {

	}

	public void onActivitySaveInstanceState(Activity activity,
			Bundle outState) {

	}

}
