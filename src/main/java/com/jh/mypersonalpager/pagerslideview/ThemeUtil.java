/*
 * Maps a logical resource name to a resource id for the app's current theme. The theme index comes
 * from CommonUtils.getThemeIndex. Both public lookups switch on indexes 1 to 5 and send each to a
 * per-theme private helper. Drawable helpers always return 0. Color helpers recognize only
 * "tab_button_nor" and return 0 for any other name, so 0 means no match. getInstance lazily
 * creates one shared instance, which holds no state.
 */
package com.jh.mypersonalpager.pagerslideview;

import android.content.Context;
import android.util.Log;

import com.jh.common.app.util.CommonUtils;
import com.pelmedor.commonlib.R;

public class ThemeUtil {

    private static ThemeUtil util = null;

    public static ThemeUtil getInstance() {
        if (util == null)
            util = new ThemeUtil();
        return util;
    }

    /**
     * 动态加载资源
     *
     * @param context
     * @param resName
     * @return
     */
    public int getDrawableResId(Context context, String resName) {
        // The index is read again on every call, so a theme change applies to the next lookup
        // without rebuilding anything.
        int index = CommonUtils.getThemeIndex(context);
        Log.e("PelmeDorNews", "index:" + index);
        int resId = 0;
        switch (index) {
            case 1:
                // red
                resId = getDrawableResIdThemeRed(context, resName);
                break;
            case 2:
                // green
                resId = getDrawableResIdThemeGreen(context, resName);
                break;
            case 3:
                // blue
                resId = getDrawableResIdThemeBlue(context, resName);
                break;
            case 4:
                // black
                resId = getDrawableResIdThemeBlack(context, resName);
                break;
            case 5:
                // white
                resId = getDrawableResIdThemeWhite(context, resName);
                break;

            // Any index outside 1 to 5, such as 0, uses the red helper, which returns 0 for every
            // name.
            default:
                //red
                resId = getDrawableResIdThemeRed(context, resName);
                break;

        }

        return resId;
    }

    /**
     * 动态加载资源
     *
     * @param context
     * @param colorName
     * @return
     */
    public int getColorResId(Context context, String colorName) {
        int index = CommonUtils.getThemeIndex(context);
        int resId = 0;
        switch (index) {
            case 1:
                // red
                resId = getColorResIdThemeRed(context, colorName);
                break;
            case 2:
                // green
                resId = getColorResIdThemeGreen(context, colorName);
                break;
            case 3:
                // blue
                resId = getColorResIdThemeBlue(context, colorName);
                break;
            case 4:
                // black
                resId = getColorResIdThemeBlack(context, colorName);
                break;
            case 5:
                // white
                resId = getColorResIdThemeWhite(context, colorName);
                break;

            // Unlike the drawable lookup, an unmatched index falls back to the green helper. For
            // example, index 0 with "tab_button_nor" yields R.color.tab_button_nor.
            default:
                // green
                resId = getColorResIdThemeGreen(context, colorName);
                break;

        }

        return resId;
    }

    private int getDrawableResIdThemeRed(Context context, String resName) {
        return 0;
    }

    private int getColorResIdThemeRed(Context context, String resName) {
        int resId = 0;
        // resName.equals is called on the argument, so a null name throws a NullPointerException
        // instead of returning 0.
        if (resName.equals("tab_button_nor")) {
            resId = R.color.tab_button_nor_red;
        }

        return resId;
    }

    private int getDrawableResIdThemeWhite(Context context, String resName) {
        return 0;
    }

    private int getColorResIdThemeWhite(Context context, String resName) {
        int resId = 0;
            if (resName.equals("tab_button_nor")) {
            resId = R.color.tab_button_nor_white;
        }

        return resId;
    }

    private int getDrawableResIdThemeBlack(Context context, String resName) {
        return 0;
    }

    private int getColorResIdThemeBlack(Context context, String resName) {
        int resId = 0;

            if (resName.equals("tab_button_nor")) {
                // Index 4 reaches this helper, so "tab_button_nor" resolves to
                // R.color.tab_button_nor_orange.
                resId = R.color.tab_button_nor_orange;
            }

        return resId;
    }

    private int getDrawableResIdThemeBlue(Context context, String resName) {
        return 0;
    }

    private int getColorResIdThemeBlue(Context context, String resName) {
        int resId = 0;

            if (resName.equals("tab_button_nor")) {
                resId = R.color.tab_button_nor_blue;
            }

        return resId;
    }

    private int getDrawableResIdThemeGreen(Context context, String resName) {
        return 0;
    }

    private int getColorResIdThemeGreen(Context context, String resName) {
        int resId = 0;

        if (resName.equals("tab_button_nor")) {
            resId = R.color.tab_button_nor;
        }

        return resId;
    }
}
