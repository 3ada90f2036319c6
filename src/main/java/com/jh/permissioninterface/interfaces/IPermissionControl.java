package com.jh.permissioninterface.interfaces;

import android.app.Activity;
import android.content.Context;

/**
 * The permission component (looked up as "permissionmanager" / "IPermissionControl"): asks the user
 * for a runtime permission and tells the callback the answer.
 */
public interface IPermissionControl {
	void requestPermission(Context context, String permission, DefalutPermissionCallback callback);

	boolean checkSelfPermission(String permission);

	void gotoPermissionSettingActivity(Activity activity);
}
