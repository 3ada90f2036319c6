package com.jh.style;

import android.app.Activity;
import android.content.Context;

import com.jh.common.app.util.CommonUtils;
import com.pelmedor.commonlib.R;

/**
 * The app's colour theme (theme index 1 red, 2 green, 3 blue, 4 black; red otherwise).
 */
public class ThemeSetting {

	public static int getThemeId(Context context) {
		// Any index other than 2, 3 or 4, including 1 and unset values, gives the red theme.
		switch (CommonUtils.getThemeIndex(context)) {
		case 2:
			return R.style.ThemeGreen;
		case 3:
			return R.style.ThemeBlue;
		case 4:
			return R.style.ThemeBlack;
		default:
			return R.style.ThemeRed;
		}
	}

	/** Call before the activity's views are created. */
	public static void setTheme(Activity activity) {
		activity.setTheme(getThemeId(activity));
	}
}
