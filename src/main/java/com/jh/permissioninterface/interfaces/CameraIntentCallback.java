package com.jh.permissioninterface.interfaces;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the camera intent for a result once the camera permission is allowed.
 */
public class CameraIntentCallback extends DefalutPermissionCallback {
	private Activity activity;
	private Intent intent;
	private int requestCode;

	public CameraIntentCallback(Activity activity, Intent intent, int requestCode) {
		super(activity);
		this.activity = activity;
		this.intent = intent;
		this.requestCode = requestCode;
	}

	@Override
	public void allowPermission() {
		activity.startActivityForResult(intent, requestCode);
	}
}
