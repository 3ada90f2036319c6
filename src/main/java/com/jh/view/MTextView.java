/*
 * TextView whose no-argument setTextColor picks black or white from the app's current theme index.
 */
package com.jh.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;

@SuppressWarnings("deprecation")
public class MTextView extends TextView {

	public MTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MTextView(Context context) {
		super(context);
	}
	
	/**
	 * Theme index 5 gives black, while indexes 1 to 4 and any other value give white, so 5 is the
	 * only index that changes the result.
	 */
	public void setTextColor() {
		int themeIndex = CommonUtils.getThemeIndex(this.getContext());
		if (themeIndex == 1) {
			setTextColor(Color.WHITE);
		} else if (themeIndex == 2) {
			setTextColor(Color.WHITE);
		} else if (themeIndex == 3) {
			setTextColor(Color.WHITE);
		} else if (themeIndex == 4) {
			setTextColor(Color.WHITE);
		} else if (themeIndex == 5) {
			setTextColor(Color.BLACK);
		} else {
			setTextColor(Color.WHITE);
		}
	}

}
