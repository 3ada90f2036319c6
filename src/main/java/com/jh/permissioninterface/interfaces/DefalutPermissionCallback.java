package com.jh.permissioninterface.interfaces;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Answer to a permission request. By default a refusal shows the message it comes with and an
 * allowance does nothing; callers override allowPermission to go on with their work.
 */
public class DefalutPermissionCallback {
	protected Context context;

	public DefalutPermissionCallback(Context context) {
		this.context = context;
	}

	public void allowPermission() {
	}

	public void refusePermission(String notifyMsg) {
		if (context != null && !TextUtils.isEmpty(notifyMsg)) {
			Toast.makeText(context, notifyMsg, Toast.LENGTH_SHORT).show();
		}
	}
}
