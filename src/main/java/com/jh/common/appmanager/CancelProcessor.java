package com.jh.common.appmanager;

import android.app.Activity;
import android.content.Intent;

/**
 * Closes the app's screens from the root screen: cancel() brings the root back to the top
 * (clearing every screen above it) with a cancel mark, and process() finishes a screen opened
 * with that mark.
 */
public class CancelProcessor {
	public static final String EXTRA_CANCEL = "com.jh.common.appmanager.cancel";
	private final Activity activity;

	public CancelProcessor(Activity activity) {
		this.activity = activity;
	}

	/** Finishes the screen when the intent carries the cancel mark; true then. */
	public boolean process(Intent intent) {
		// A missing extra reads as false, so an ordinary launch is not finished.
		if (intent != null && intent.getBooleanExtra(EXTRA_CANCEL, false)) {
			activity.finish();
			return true;
		}
		return false;
	}

	public void cancel() {
		Intent intent = new Intent(activity, activity.getClass());
		// CLEAR_TOP finishes every screen above the existing instance. SINGLE_TOP hands it the
		// intent instead of creating a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(EXTRA_CANCEL, true);
		activity.startActivity(intent);
		// The calling screen finishes too.
		activity.finish();
	}
}
