package com.jh.ccp;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

import com.jh.ccp.activity.HomePagerActivity;

/**
 * 打开着的工作聊天页面（由 ccp 的 BaseActivity 登记），用于一起关闭或找到首页。
 */
public class ActivityManager {
	/**
	 * The list holds strong references. Each activity must remove itself in onDestroy, as the ccp
	 * BaseActivity does.
	 */
	private static final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized void add(Activity activity) {
		activities.add(activity);
	}

	public static synchronized void remove(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭全部工作聊天页面 */
	public static synchronized void exit() {
		// This iterates over a copy, and the list is cleared at once rather than waiting for each
		// onDestroy.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	/** 关闭指定类的页面 */
	public static synchronized void exitPre(String className) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			// Only the exact class name matches, not subclasses.
			if (activity.getClass().getName().equals(className)) {
				activity.finish();
				// The activity is removed at once, so getHomePagerActivity stops returning it
				// before onDestroy.
				activities.remove(activity);
			}
		}
	}

	public static synchronized HomePagerActivity getHomePagerActivity() {
		for (Activity activity : activities) {
			// An instance that is already finishing is skipped.
			if (activity instanceof HomePagerActivity && !activity.isFinishing()) {
				return (HomePagerActivity) activity;
			}
		}
		return null;
	}
}
