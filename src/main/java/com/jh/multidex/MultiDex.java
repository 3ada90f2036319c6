package com.jh.multidex;

import android.content.Context;

/**
 * Makes the classes of the secondary dex files loadable. Runtimes from ART on (java.vm.version
 * 2.x and later) load every dex file of the APK themselves, so nothing is left to do there.
 */
public class MultiDex {

	/**
	 * volatile so a later call on another thread sees the flag; two concurrent first calls may
	 * both run the check, which is harmless.
	 */
	private static volatile boolean installed;

	public static void install(Context context) {
		if (installed) {
			return;
		}
		// Throws only on Dalvik older than 2.x; ART and other VMs pass.
		if (!isVMMultidexCapable(System.getProperty("java.vm.version")) && isDalvik()) {
			throw new IllegalStateException("Secondary dex files can only be loaded by a multidex-capable runtime");
		}
		// Set only after the check passes, so a failed install is checked again on the next call.
		installed = true;
	}

	private static boolean isDalvik() {
		String vm = System.getProperty("java.vm.name");
		return vm != null && vm.contains("Dalvik");
	}

	static boolean isVMMultidexCapable(String versionString) {
		if (versionString == null) {
			return false;
		}
		try {
			// Major version only: "2.1.0" gives 2, capable; "1.6.0" gives 1; a non-numeric start
			// is not capable.
			return Integer.parseInt(versionString.split("\\.")[0]) >= 2;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
