package com.jh.common.update.service;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkUtils {

	/** Path of the installed APK of the package. */
	public static String getSourceApkPath(Context context, String packageName) {
		try {
			return context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
		} catch (PackageManager.NameNotFoundException e) {
			// An uninstalled package counts as a caller error here, so it comes out unchecked
			// instead of as a null path.
			throw new IllegalStateException("package not installed: " + packageName, e);
		}
	}
}
