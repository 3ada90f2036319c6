package com.jh.qgp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view of the goods detail page.
 */
public class OnScrollBottomScrollView extends ScrollView {

	/**
	 * Adds nothing to ScrollView; both constructors only pass through.
	 */
	public OnScrollBottomScrollView(Context context) {
		super(context);
	}

	public OnScrollBottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
