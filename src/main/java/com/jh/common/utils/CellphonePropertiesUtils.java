package com.jh.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class CellphonePropertiesUtils {

	/** Screen size in pixels. */
	public static class Screen {
		public int widthPixels;
		public int heightPixels;
	}

	public static Screen getScreenPix(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		Screen screen = new Screen();
		screen.widthPixels = metrics.widthPixels;
		screen.heightPixels = metrics.heightPixels;
		return screen;
	}

	public static int dp2Px(Context context, int dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel. 10 dp at density 1.5 is 15 px,
		// and 3 dp gives 4.5 + 0.5, which is 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
