package com.jh.permissioninterface.util;

import android.Manifest;

/**
 * Texts that tell the user which permission is missing.
 */
public class PermissionUtils {

	public static String getNotifyMsgByPermmisonName(String permission) {
		String name;
		if (Manifest.permission.CAMERA.equals(permission)) {
			name = "相机";
		} else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
			name = "录音";
		} else {
			name = "相关";
		}
		return "没有" + name + "权限，请在设置中打开";
	}
}
