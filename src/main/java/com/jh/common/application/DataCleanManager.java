package com.jh.common.application;

import android.content.Context;

import java.io.File;

/** Wipes the app's own data. */
public class DataCleanManager {

	/** Deletes the app's cache, files, databases and preferences. */
	public static void cleanAllInternal(Context context) {
		// The parent of the files dir is the app's data dir, which holds databases and
		// shared_prefs.
		File dataDir = context.getFilesDir().getParentFile();
		deleteChildren(context.getCacheDir());
		deleteChildren(context.getFilesDir());
		deleteChildren(new File(dataDir, "databases"));
		deleteChildren(new File(dataDir, "shared_prefs"));
	}

	private static void deleteChildren(File dir) {
		// A missing or unreadable folder is skipped. The four top folders themselves are kept.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Children go first, since File.delete() fails on a non-empty folder.
				deleteChildren(file);
			}
			file.delete();
		}
	}
}
