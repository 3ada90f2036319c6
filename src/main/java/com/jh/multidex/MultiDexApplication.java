package com.jh.multidex;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.multidex.core.Iinit;
import com.jh.multidex.task.MultiDexTask;

/**
 * Application that, in its main process, loads the secondary dex files in the background
 * (MultiDexTask) and then runs publicApplicationInit; dexLoad tells when that is done.
 */
public class MultiDexApplication extends Application implements Iinit {

	/**
	 * Read by LoadFastAcitivity on the main thread; volatile so a write from the loading thread is
	 * seen.
	 */
	public static volatile boolean dexLoad = false;

	@Override
	public void onCreate() {
		super.onCreate();
		// Only the main process, named after the package, loads the dex files. Other processes
		// skip this, and so does the main one when its name is not found (null).
		if (getPackageName().equals(getProcessName(this, android.os.Process.myPid()))) {
			JHTaskExecutor.getInstance().addTask(new MultiDexTask(this, this));
		}
	}

	/** Name of the process with this id, or null when it is not found. */
	public static String getProcessName(Context context, int pid) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager == null || manager.getRunningAppProcesses() == null) {
			return null;
		}
		for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
			if (process.pid == pid) {
				return process.processName;
			}
		}
		return null;
	}

	/** Set-up of the application once the dex files are loaded; subclasses put theirs here. */
	@Override
	public void publicApplicationInit() {
	}
}
