package com.jh.log.utils;

/**
 * Whether the code runs on an Android runtime (Dalvik / ART) or a plain JVM.
 */
public class EnvUtils {

	public static boolean isAndroidEnv() {
		String vm = System.getProperty("java.vm.name");
		// A missing property counts as not Android.
		return vm != null && (vm.contains("Dalvik") || vm.contains("ART"));
	}
}
