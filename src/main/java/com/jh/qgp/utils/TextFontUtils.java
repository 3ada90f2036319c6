package com.jh.qgp.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.pelmedor.commonlib.R;

/**
 * Colours prices and buttons of the QGP screens after the app's theme (CommonUtils.getThemeIndex).
 */
public class TextFontUtils {

	/**
	 * Text colour of a price or highlighted text.
	 */
	public static void getThemeId(Context context, TextView textView) {
		int color;
		// Indexes 1 and 4 share one text colour; any index outside 1 to 4 takes the default.
		switch (CommonUtils.getThemeIndex(context)) {
		case 1:
		case 4:
			color = R.color.text_fontcolor_red;
			break;
		case 2:
			color = R.color.text_font_color_green;
			break;
		case 3:
			color = R.color.text_font_color_blue;
			break;
		default:
			color = R.color.text_font_color_red;
			break;
		}
		// getColorStateList keeps the per-state colours, e.g. pressed, when the resource defines
		// them.
		textView.setTextColor(context.getResources().getColorStateList(color));
	}

	/**
	 * Background of a buy / action button.
	 */
	public static void getThemeIds(Context context, View view) {
		int drawable;
		// Each index from 1 to 4 has its own selector; any other index gets the default.
		switch (CommonUtils.getThemeIndex(context)) {
		case 1:
			drawable = R.drawable.qgp_goodsdetail_buy_selectorred;
			break;
		case 2:
			drawable = R.drawable.qgp_goodsdetail_buy_selectorgreen;
			break;
		case 3:
			drawable = R.drawable.qgp_goodsdetail_buy_selectorblue;
			break;
		case 4:
			drawable = R.drawable.qgp_goodsdetail_buy_selectorblack;
			break;
		default:
			drawable = R.drawable.qgp_goodsdetail_buy_selector;
			break;
		}
		view.setBackgroundDrawable(context.getResources().getDrawable(drawable));
	}

	/**
	 * Background of a snap-up button.
	 */
	public static void getThemeIdByBtn(Context context, Button button) {
		int drawable;
		// Same index mapping as the buy button, with the snap-up drawables.
		switch (CommonUtils.getThemeIndex(context)) {
		case 1:
			drawable = R.drawable.qgp_goods_snapup_red;
			break;
		case 2:
			drawable = R.drawable.qgp_goods_snapup_green;
			break;
		case 3:
			drawable = R.drawable.qgp_goods_snapup_blue;
			break;
		case 4:
			drawable = R.drawable.qgp_goods_snapup_black;
			break;
		default:
			drawable = R.drawable.qgp_goods_snapup_def;
			break;
		}
		button.setBackgroundDrawable(context.getResources().getDrawable(drawable));
	}
}
