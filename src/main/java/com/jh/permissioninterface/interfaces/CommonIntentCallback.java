package com.jh.permissioninterface.interfaces;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the given intent once the permission is allowed.
 */
public class CommonIntentCallback extends DefalutPermissionCallback {
	private Intent intent;

	public CommonIntentCallback(Context context, Intent intent) {
		super(context);
		this.intent = intent;
	}

	@Override
	public void allowPermission() {
		context.startActivity(intent);
	}
}
