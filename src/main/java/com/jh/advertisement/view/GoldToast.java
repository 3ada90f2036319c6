package com.jh.advertisement.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 看广告获得金币的提示
 */
public class GoldToast {
	private static GoldToast instance;
	private final Context context;

	private GoldToast(Context context) {
		this.context = context;
	}

	/**
	 * The Context from the first call is kept for all later toasts; the arguments of later calls
	 * are ignored.
	 */
	public static synchronized GoldToast getInstance(Context context) {
		if (instance == null) {
			instance = new GoldToast(context);
		}
		return instance;
	}

	public void setGoldNum(int goldNum) {
		Toast.makeText(context, "恭喜您获得" + goldNum + "金币", Toast.LENGTH_SHORT).show();
	}
}
