package com.jh.ccp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelmedor.commonlib.R;

/**
 * 组织通讯录中的头像，与通讯录外壳组件的头像控件相同。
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

	/**
	 * Routes the int overload to the parent's setImageResId.
	 */
	public void setImageResource(int resId) {
		setImageResId(resId);
	}

	/**
	 * 显示用户头像，name 作为头像的描述。
	 */
	public void setImageResource(String url, String name) {
		// ic_contact_picture is the default drawable passed with the url. The name becomes the
		// content description of the inner header view.
		setImageResource(url, R.drawable.ic_contact_picture);
		getmHeader().setContentDescription(name);
	}

	/**
	 * Same as the parent's two-argument call, under another name.
	 */
	public void setImageResId(String url, int defResId) {
		setImageResource(url, defResId);
	}
}
