package com.jh.common.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class AppView {

	/** Whether an app of the package is installed. */
	public static boolean hadInstall(Context context, String packageName) {
		try {
			// Flag 0 fetches no extra data, since only existence is checked. A missing package
			// throws NameNotFoundException.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Opens the main screen of the app of the package. */
	public static void startApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// A package with no launcher activity gives null, and then nothing is opened.
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
