package com.jh.contactfriendcomponent.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 好友搜索框，带清除图标的输入框。
 */
public class SearchView extends ClearEditText {

	/**
	 * Only two constructors are declared, so a style passed as a third argument cannot reach
	 * ClearEditText. The two-argument path always uses editTextStyle.
	 */
	public SearchView(Context context) {
		super(context);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
