/*
 * Resolves a logical drawable or color name to the resource for the app's current theme.
 * getDrawableResId and getColorResId read the theme index from CommonUtils and switch to one of
 * four per-theme lookups, named red, green, blue and black. Each lookup compares the name against
 * a fixed set of strings and returns 0 when nothing matches. The class keeps no state apart from
 * its shared instance, so callers only need getInstance and one of the two public methods.
 */
package com.ixririo.publiccomponent.util;

import android.content.Context;
import android.util.Log;

import com.jh.common.app.util.CommonUtils;
import com.pelmedor.commonlib.R;

public class ThemeUtil {
	
	/**
	 * Shared instance, created on the first getInstance call and reused after that.
	 */
	private static ThemeUtil util;
	
	/**
	 * Creates the instance lazily on first use and returns the same object on every later call.
	 */
	public static ThemeUtil getInstance(){
		if(util == null){
			util = new ThemeUtil();
		}
		return util;
	}
	
	/** 获取适合当前主题的drawable的重定向 */
	public int getDrawableResId(Context context, String drawableName) {
		// With a null context the index stays 1, which selects the red lookup. A name that reads
		// resources (tab_button_nor) still needs a real context, because the per-theme method
		// calls it.
		int id = 1;
		if (context != null) {
			id = CommonUtils.getThemeIndex(context);
		}
		// Logs the chosen index at error level on every drawable lookup.
		Log.e("PelmeDorNews", "index:" + id);
		int resId;
		// Indices 1 to 4 pick red, green, blue and black, in that order. For example, index 3 with
		// "share" goes to the blue lookup and yields R.drawable.share_blue.
		switch (id) {
		case 1:
			resId = getDrawableResIdThemeRed(context, drawableName);
			break;
		case 2:
			resId = getDrawableResIdThemeGreen(context, drawableName);
			break;
		case 3:
			resId = getDrawableResIdThemeBlue(context, drawableName);
			break;
		case 4:
			resId = getDrawableResIdThemeBlack(context, drawableName);
			break;
		// Any index other than 1 to 4 falls back to the red table for drawables.
		default:
			resId = getDrawableResIdThemeRed(context, drawableName);
			break;
		}
		return resId;
	}

	/** 获取适合当前主题的Color的重定向 */
	public int getColorResId(Context context, String colorName) {
		// Reads the theme index the same way as getDrawableResId, but without logging.
		int id = 1;
		if (context != null) {
			id = CommonUtils.getThemeIndex(context);
		}
		int resId;
		switch (id) {
		case 1:
			resId = getColorResIdThemeRed(context, colorName);
			break;
		case 2:
			resId = getColorResIdThemeGreen(context, colorName);
			break;
		case 3:
			resId = getColorResIdThemeBlue(context, colorName);
			break;
		case 4:
			resId = getColorResIdThemeBlack(context, colorName);
			break;
		// For colors, an unknown index falls back to green, not red. For example, index 7 with
		// "tab_button_nor" returns R.color.tab_button_nor.
		default:
			resId = getColorResIdThemeGreen(context, colorName);
			break;
		}
		return resId;
	}

	/**
	 * Tests the name against each known string in turn and returns the resource of the first
	 * match. An unknown name returns 0, which callers must treat as "no resource". The name must
	 * not be null, since equals is called on it.
	 */
	private int getDrawableResIdThemeRed(Context context, String drawableName) {
		int resId = 0;
		if (drawableName.equals("praise_normal")) {
			resId = R.drawable.praise_normal_red;
		} else if (drawableName.equals("collect_normal")) {
			resId = R.drawable.collect_normal_red;
		} else if (drawableName.equals("download_normal")) {
			resId = R.drawable.download_normal_red;
		} else if (drawableName.equals("icon_like")) {
			resId = R.drawable.icon_liked_enable_red;
		} else if (drawableName.equals("icon_favorite_enable")) {
			resId = R.drawable.icon_favorite_enable_red;
		} else if (drawableName.equals("icon_download_enable")) {
			resId = R.drawable.icon_download_enable_red;
		} else if (drawableName.equals("label_item_selected")) {
			resId = R.drawable.label_item_selected_red;
		} else if (drawableName.equals("share")) {
			resId = R.drawable.share_red;
		} else if (drawableName.equals("comment")) {
			resId = R.drawable.comment_red;
		} else if (drawableName.equals("pause_play_selector")) {
			resId = R.drawable.pause_play_selector_red;
		} else if (drawableName.equals("play_song_selector")) {
			resId = R.drawable.play_song_selector_red;
		}else if (drawableName.equals("icon_liked_disable")) {
			resId = R.drawable.icon_liked_disable;
		}else if (drawableName.equals("tab_button_nor")) {
			// For this name the result is a color value resolved through the context's resources
			// rather than an R id. This branch therefore needs a non-null context.
			resId = context.getResources().getColor(R.color.tab_button_nor_red);
		} 
		return resId;
	}

	/**
	 * Knows only "tab_button_nor"; any other name returns 0.
	 */
	private int getColorResIdThemeRed(Context context, String colorName) {
		int resId = 0;
		if(colorName.equals("tab_button_nor")) {
			resId = R.color.tab_button_nor_red;
		}
		return resId;
	}
	/**
	 * The black theme maps every themed name to the orange-suffixed resources.
	 */
	private int getDrawableResIdThemeBlack(Context context, String drawableName) {
		int resId = 0;
		if (drawableName.equals("praise_normal")) {
			resId = R.drawable.praise_normal_orange;
		} else if (drawableName.equals("collect_normal")) {
			resId = R.drawable.collect_normal_orange;
		} else if (drawableName.equals("download_normal")) {
			resId = R.drawable.download_normal_orange;
		} else if (drawableName.equals("icon_like")) {
			resId = R.drawable.icon_liked_enable_orange;
		} else if (drawableName.equals("icon_favorite_enable")) {
			resId = R.drawable.icon_favorite_enable_orange;
		} else if (drawableName.equals("icon_download_enable")) {
			resId = R.drawable.icon_download_enable_orange;
		} else if (drawableName.equals("label_item_selected")) {
			resId = R.drawable.label_item_selected_orange;
		} else if (drawableName.equals("share")) {
			resId = R.drawable.share_orange;
		} else if (drawableName.equals("comment")) {
			resId = R.drawable.comment_orange;
		} else if (drawableName.equals("pause_play_selector")) {
			resId = R.drawable.pause_play_selector_orange;
		} else if (drawableName.equals("play_song_selector")) {
			resId = R.drawable.play_song_selector_orange;
		} else if (drawableName.equals("icon_liked_disable")) {
			resId = R.drawable.icon_liked_disable;
		}else if (drawableName.equals("tab_button_nor")) {
			resId = context.getResources().getColor(R.color.tab_button_nor_orange);
		}
		
		return resId;
	}

	private int getColorResIdThemeBlack(Context context, String colorName) {
		int resId = 0;
		if(colorName.equals("tab_button_nor")) {
			resId = R.color.tab_button_nor_orange;
		}
		return resId;
	}
	/**
	 * Matches the same names as the red table, only in a different order. Because each name
	 * matches only one branch, the order does not change the result.
	 */
	private int getDrawableResIdThemeBlue(Context context, String drawableName) {
		int resId = 0;
		if (drawableName.equals("praise_normal")) {
			resId = R.drawable.praise_normal_blue;
		} else if (drawableName.equals("collect_normal")) {
			resId = R.drawable.collect_normal_blue;
		} else if (drawableName.equals("download_normal")) {
			resId = R.drawable.download_normal_blue;
		} else if (drawableName.equals("icon_like")) {
			resId = R.drawable.icon_liked_enable_blue;
		} else if (drawableName.equals("icon_liked_disable")) {
			resId = R.drawable.icon_liked_disable;
		}else if (drawableName.equals("icon_favorite_enable")) {
			resId = R.drawable.icon_favorite_enable_blue;
		} else if (drawableName.equals("icon_download_enable")) {
			resId = R.drawable.icon_download_enable_blue;
		} else if (drawableName.equals("label_item_selected")) {
			resId = R.drawable.label_item_selected_blue;
		} else if (drawableName.equals("share")) {
			resId = R.drawable.share_blue;
		} else if (drawableName.equals("comment")) {
			resId = R.drawable.comment_blue;
		} else if (drawableName.equals("pause_play_selector")) {
			resId = R.drawable.pause_play_selector_blue;
		} else if (drawableName.equals("play_song_selector")) {
			resId = R.drawable.play_song_selector_blue;
		}else if (drawableName.equals("tab_button_nor")) {
			resId = context.getResources().getColor(R.color.tab_button_nor_blue);
		}
		return resId;
	}

	private int getColorResIdThemeBlue(Context context, String colorName) {
		int resId = 0;
		if(colorName.equals("tab_button_nor")) {
			resId = R.color.tab_button_nor_blue;
		}
		return resId;
	}
	/**
	 * The green theme maps to the base resources, which carry no color suffix.
	 */
	private int getDrawableResIdThemeGreen(Context context, String drawableName) {
		int resId = 0;
		if (drawableName.equals("praise_normal")) {
			resId = R.drawable.praise_normal;
		} else if (drawableName.equals("collect_normal")) {
			resId = R.drawable.collect_normal;
		} else if (drawableName.equals("download_normal")) {
			resId = R.drawable.download_normal;
		} else if (drawableName.equals("icon_like")) {
			resId = R.drawable.icon_liked_enable;
		} else if (drawableName.equals("icon_favorite_enable")) {
			resId = R.drawable.icon_favorite_enable;
		} else if (drawableName.equals("icon_download_enable")) {
			resId = R.drawable.icon_download_enable;
		} else if (drawableName.equals("label_item_selected")) {
			resId = R.drawable.label_item_selected;
		} else if (drawableName.equals("share")) {
			resId = R.drawable.share;
		} else if (drawableName.equals("comment")) {
			resId = R.drawable.comment;
		} else if (drawableName.equals("pause_play_selector")) {
			resId = R.drawable.pause_play_selector;
		} else if (drawableName.equals("play_song_selector")) {
			resId = R.drawable.play_song_selector;
		} else if(drawableName.equals("icon_liked_disable")){
			resId = R.drawable.icon_liked_disable;
		}else if(drawableName.equals("tab_button_nor")) {
			resId = context.getResources().getColor(R.color.tab_button_nor);
		} 
		return resId;
	}

	/**
	 * Same single-name rule as the other color lookups. Here the result is the unsuffixed
	 * tab_button_nor color.
	 */
	private int getColorResIdThemeGreen(Context context, String colorName) {
		int resId = 0;
		if(colorName.equals("tab_button_nor")) {
			resId = R.color.tab_button_nor;
		}
		return resId;
	}
}
