// Stand-in for the bsdiff patch library com.cundong.utils.PatchUtils: its native library is not here and no served package stands in for it.
package com.cundong.utils;

/** Applies a bsdiff patch; without the native library no patch can be applied (result -1). */
public class PatchUtils {

	/** 0 when newApk was made from oldApk and patch; here always -1, so the full APK is fetched. */
	public static int patch(String oldApk, String newApk, String patch) {
		return -1;
	}
}
