/*
 * Brings the app back to a root activity by relaunching it with clear-top, which drops the
 * activities stacked above it. The target class name is either set explicitly through the static
 * setter or, on first use, read from the base activity of the top running task. Either way it is
 * cached in the shared static field for every later call.
 */
package com.jh.contactgroupcomponent.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

public class DrupGroupUtil {
	
	private static String className; 
	
	public static String getClassName() {
		return className;
	}

	public static void setClassName(String className) {
		DrupGroupUtil.className = className;
	}

	/**
	 * 减化的杀掉之前打开的所有activity
	 * @param context
	 */
	public  static void drupGroupBack(Context context) {
		try {
			// The lookup runs only while no name is cached; once a name is set, later calls reuse
			// it.
			if(TextUtils.isEmpty(className)){
				className = getRootActivity(context);
			}
			
			if(!TextUtils.isEmpty(className)){
				Intent intent = new Intent();
				intent.setClassName(context, className);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// NEW_TASK allows starting from a non-activity context; CLEAR_TOP finishes the
				// activities above an existing instance of the target.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			// Any failure is only logged, and nothing is launched.
			e.printStackTrace();
		}
	}
	
	/**根据系统函数取当前任务栈里面activity的rootActivity,
	 * 即整个应用程序无论打开多少个activity都只有一个rootActivity
	 */
    private static String getRootActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recent, whose base activity is taken as the root.
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
        if (taskInfos != null) {
            return taskInfos.get(0).baseActivity.getClassName().toString();
        } else {
            return null;
        }
    }
}
