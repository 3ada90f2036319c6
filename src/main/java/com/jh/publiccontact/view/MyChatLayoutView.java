package com.jh.publiccontact.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 聊天区域：点在输入栏之外时收起表情面板和输入法。
 */
public class MyChatLayoutView extends RelativeLayout {
	private FaceRelativeView faceRelativeView;

	public MyChatLayoutView(Context context) {
		super(context);
	}

	public MyChatLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFaceRelativeView(FaceRelativeView faceRelativeView) {
		this.faceRelativeView = faceRelativeView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && faceRelativeView != null
				&& faceRelativeView.getVisibility() == VISIBLE) {
			Rect rect = new Rect();
			faceRelativeView.getGlobalVisibleRect(rect);
			if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				faceRelativeView.hidFaceRelativeAndInputMethod();
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
