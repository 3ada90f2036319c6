package com.DependencyManage;

import android.content.Context;
import android.content.Intent;

import com.jh.app.util.BaseToast;

/**
 * Opens another user's public page of the square component, when that component is bundled.
 */
public class SquareReflction {

	private static final String PERSONAL_SHARE_ACTIVITY = "com.jh.square.activity.PersonalShareActivity";

	public static void startPersonalShare(Context context, String userid, String username, String headerIco,
			String signature, String appId) {
		try {
			// Probing the class by name shows the toast when the square component is absent,
			// before any Intent is built.
			Class.forName(PERSONAL_SHARE_ACTIVITY);
		} catch (ClassNotFoundException e) {
			BaseToast.getInstance(context, "不支持此功能!").show();
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(context, PERSONAL_SHARE_ACTIVITY);
		intent.putExtra("userid", userid);
		intent.putExtra("appId", appId);
		intent.putExtra("username", username);
		intent.putExtra("headerIco", headerIco);
		intent.putExtra("signature", signature);
		// NEW_TASK allows starting from a non-Activity context such as the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
