package com.jh.ccp.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {

	/** 震动 milliseconds 毫秒 */
	public static void Vibrate(Context context, long milliseconds) {
		// Does nothing on devices with no vibrator service.
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(milliseconds);
		}
	}
}
