/*
 * Tracks open activities in one static instance so that groups of them can be finished together.
 * It keeps a map keyed by class name, where registering a second instance of a class replaces the
 * first. It also keeps two lists, filled by addToExitGroup and addToRemindAndDetail. Each finish
 * method finishes what it holds and then empties its collection; the lists are emptied only that
 * way.
 */
package com.jh.publiccontact.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ContactActivityManager {

	private static ContactActivityManager instance = new ContactActivityManager();
	private Map<String, Activity> activityMap = new HashMap<String, Activity>();// 所有activity集
	private ArrayList<Activity> remindAndDetail = new ArrayList<Activity>();// 提醒人员、装置详情
	private ArrayList<Activity> exitGroup = new ArrayList<Activity>();// 退出群组时需要关闭的activity

	private ContactActivityManager() {}

	public static void addActivity(Activity activity) {
		if (activity != null) {
			String className = activity.getClass().getName();
			instance.activityMap.put(className, activity);
		}
	}

	public static void removeActivity(Activity activity) {
		// Removes whatever is stored under the class name, even if a newer instance of the same
		// class has replaced this one.
		instance.activityMap.remove(activity.getClass().getName());
	}

	public static Activity getActivity(String className) {
		return instance.activityMap.get(className);
	}

	public static void finishAll() {
		try {
			// Activities whose parent is the MainActivity class named below keep running but are
			// still dropped from the map by the clear. An exception stops the loop and leaves the
			// map as it was.
			Iterator<Activity> iter = instance.activityMap.values().iterator();
			while (iter.hasNext()) {
				Activity act = iter.next();
				if(act != null){
					Activity parentActivity = act.getParent();
					if(parentActivity != null){
						String parentClassName = parentActivity.getClass().getName();
						if (!parentClassName.equals("com.jh.placerTemplate.activity.MainActivity")) {
							act.finish();
						}
					}else{
						act.finish();
					}
				}
			}
			instance.activityMap.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void addToExitGroup(Activity actvity) {
		instance.exitGroup.add(actvity);
	}

	public static void finishExitGroup() {
		// Finishes every activity added since the last call, skipping null entries, then forgets
		// them all.
		Iterator<Activity> it = instance.exitGroup.iterator();
		while (it.hasNext()) {
			Activity act = it.next();
			if (act != null) {
				act.finish();
			}
		}
		instance.exitGroup.clear();
	}

	public static void addToRemindAndDetail(Activity actvity) {
		instance.remindAndDetail.add(actvity);
	}

	public static void finishRemindAndDetail() {
		Iterator<Activity> it = instance.remindAndDetail.iterator();
		while (it.hasNext()) {
			Activity act = it.next();
			if (act != null) {
				act.finish();
			}
		}
		instance.remindAndDetail.clear();
	}

}
