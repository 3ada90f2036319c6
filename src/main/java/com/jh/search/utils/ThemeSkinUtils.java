/*
 * Applies theme-dependent colors and drawables to text and image views. Each of the four methods
 * reads the current theme index from CommonUtils.getThemeIndex and switches on it to pick one
 * resource. Indexes 1, 2 and 3 select the red, green and blue variants, and 4 reuses the red one.
 * Index 5 and any other value fall back to a default resource. The index is read again on every
 * call, so a theme change shows the next time a method runs.
 */
package com.jh.search.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.pelmedor.commonlib.R;

public class ThemeSkinUtils {
	
	// 改变文字颜色
	@SuppressLint("ResourceAsColor")
	public static void getThemeId(Context context, TextView textView) {
		int getThemeId = CommonUtils.getThemeIndex(context);
		switch (getThemeId) {
		// red
		case 1:
			// The color is loaded as a ColorStateList rather than a single color, so the text can
			// change color with the view's state if the resource defines states.
			textView.setTextColor(context.getResources().getColorStateList(R.color.text_fontcolor_red));
			break;
		// green
		case 2:
			textView.setTextColor(context.getResources().getColorStateList(R.color.text_font_color_green));
			break;
		// blue
		case 3:
			textView.setTextColor(context.getResources().getColorStateList(R.color.text_font_color_blue));
			break;
		// Index 4 has no resource of its own and reuses the red text color.
		case 4:
			textView.setTextColor(context.getResources().getColorStateList(R.color.text_fontcolor_red));
			break;
		// normal
		case 5:
			textView.setTextColor(context.getResources().getColorStateList(R.color.qgp_red));
			break;
		// Unknown indexes, including zero or negative ones, get the same color as index 5.
		default:
			textView.setTextColor(context.getResources().getColorStateList(R.color.qgp_red));
			break;
		}
	}
	
	// 改变ImageView颜色
	public static void getThemeIds(Context context, ImageView imageView) {
		int getThemeIds = CommonUtils.getThemeIndex(context);
		switch (getThemeIds) {
		// red
		case 1:
			imageView.setImageResource(R.drawable.search_child_drop_item_selected_red);
			break;
		// green
		case 2:
			imageView.setImageResource(R.drawable.search_child_drop_item_selected_green);
			break;
		// blue
		case 3:
			imageView.setImageResource(R.drawable.search_child_drop_item_selected_blue);
			break;
		// Index 4 shows the red selection image, the same as index 1.
		case 4:
			imageView.setImageResource(R.drawable.search_child_drop_item_selected_red);
			break;
		// normal
		case 5:
			imageView.setImageResource(R.drawable.search_child_drop_item_selected);
			break;
		// Any index outside 1 to 4 shows the unsuffixed selection drawable, the same as 5.
		default:
			imageView.setImageResource(R.drawable.search_child_drop_item_selected);
			break;
		}
	}
	
	// 改变背景颜色
	@SuppressLint("NewApi")
	public static void setBackground(Context context, TextView textView) {
		int browsr_drawable = CommonUtils.getThemeIndex(context);
		switch (browsr_drawable) {
		// browsr_drawable 1:RED 
		case 1:
			textView.setBackground(context.getResources().getDrawable(
					R.drawable.search_filter_content_selected_item_red));
			break;
			// browsr_drawable 2:GREEN
		case 2:
			textView.setBackground(context.getResources().getDrawable(
					R.drawable.search_filter_content_selected_item_green));
			break;
		// browsr_drawable 3:BLUE
		case 3:
			textView.setBackground(context.getResources().getDrawable(
					R.drawable.search_filter_content_selected_item_blue));
			break;
		// Index 4 again reuses the red background.
		case 4:
			textView.setBackground(context.getResources().getDrawable(
					R.drawable.search_filter_content_selected_item_red));
			break;
		// browsr_drawable 5:Normal
		case 5:
			textView.setBackground(context.getResources().getDrawable(
					R.drawable.search_filter_content_selected_item));
			break;
		// Unknown indexes fall back to the unsuffixed background, as for index 5.
		default:
			textView.setBackground(context.getResources().getDrawable(
					R.drawable.search_filter_content_selected_item));
			break;
		}
	}
	
	// 改变图片颜色
	@SuppressLint("NewApi")
	public static void setImageResource(Context context , ImageView imageView) {
		int browsr_drawable = CommonUtils.getThemeIndex(context);
		switch (browsr_drawable) {
		// browsr_drawable 1:RED 
		case 1:
			imageView.setImageResource(R.drawable.search_choice_selected_red);
			break;
		// browsr_drawable 2:GREEN
		case 2:
			imageView.setImageResource(R.drawable.search_choice_selected_green);
			break;
		// browsr_drawable 3:BLUE
		case 3:
			imageView.setImageResource(R.drawable.search_choice_selected_blue);
			break;
		// Index 4 maps to the red image, like index 1.
		case 4:
			imageView.setImageResource(R.drawable.search_choice_selected_red);
			break;
		// browsr_drawable 5:Normal
		case 5:
			imageView.setImageResource(R.drawable.search_choice_selected);
			break;
		// Any index other than 1 to 4 gets the unsuffixed choice image, the same as 5.
		default:
			imageView.setImageResource(R.drawable.search_choice_selected);
			break;
		}
	}
}
