package com.jh.publiccontact.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 通讯录列表中的圆形头像，与通讯录外壳组件的头像控件相同。
 */
public class HeaderView extends com.jh.contactfriendshellcomponent.view.HeaderView {

	public HeaderView(Context context) {
		super(context);
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
