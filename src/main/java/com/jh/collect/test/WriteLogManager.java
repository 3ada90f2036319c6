package com.jh.collect.test;

import android.util.Log;

import com.jh.common.app.application.AppSystem;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Trace of collection and notification steps: one line per call in logcat and in
 * files/collect_trace.txt.
 */
public class WriteLogManager {

	private static final String FILE_NAME = "collect_trace.txt";

	/**
	 * synchronized on the class, so lines from concurrent callers are written one at a time and do
	 * not interleave in the file.
	 */
	public static synchronized void writeLogs(String action, String text) {
		String line = System.currentTimeMillis() + " " + action + " " + text;
		Log.d("WriteLogManager", line);
		// Without a context there is no files directory, so the line goes only to logcat.
		if (AppSystem.getInstance().getContext() == null) {
			return;
		}
		FileWriter writer = null;
		try {
			// true opens the file in append mode, so it grows with every call and is never trimmed
			// here.
			writer = new FileWriter(new File(AppSystem.getInstance().getContext().getFilesDir(), FILE_NAME), true);
			writer.write(line + "\n");
		} catch (IOException e) {
			Log.e("WriteLogManager", "write failed", e);
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
