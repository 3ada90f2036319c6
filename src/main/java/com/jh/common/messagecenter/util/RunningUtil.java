package com.jh.common.messagecenter.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class RunningUtil {

	/** Whether a service of the class name runs on the device. */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, with no cap on the list.
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				// The full class name must match exactly.
				if (info.service.getClassName().equals(className)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Whether a process of the name runs. */
	public static boolean isProessRunning(Context context, String processName) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A null list is treated as no process running.
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.processName.equals(processName)) {
					return true;
				}
			}
		}
		return false;
	}
}
