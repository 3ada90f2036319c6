/*
 * FrameLayout that inflates a header layout and keeps its ImageView. The image comes from a
 * drawable resource or from a URL through ImageLoader with a fallback resource.
 */
package com.jh.contactfriendshellcomponent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jh.common.image.ImageLoader;
import com.pelmedor.commonlib.R;

public class HeaderView extends FrameLayout {

	private ImageView mHeader;
	private View headview;
	
	public HeaderView(Context context) {
		super(context);
		
		// In the layout editor nothing is inflated, so mHeader and headview stay null there.
		if (!isInEditMode()) {
			initView(context);
		}
	}
	
	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (!isInEditMode()) {
			initView(context);
		}
	}
	
	public HeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (!isInEditMode()) {
			initView(context);
		}
	}
	
	private void initView(Context context) {
		
		headview = View.inflate(context, R.layout.cc_headview_layout, null);
		mHeader = (ImageView) headview.findViewById(R.id.iv_header);
		// The inflated header becomes this frame's only child, so the frame's size follows the
		// header layout.
		addView(headview);
	}
	
	public void setImageResId(int resID) {
		mHeader.setImageResource(resID);
	}
	
	public void setImageResource(String url, int defResId){
		// Loads the URL into mHeader through ImageLoader, with defResId as the fallback image.
		ImageLoader.load(getContext(), mHeader, url, defResId, 100, 100);
	}

	/** 获取头像 ImageView */
	public ImageView getmHeader() {
		return mHeader;
	}
}
