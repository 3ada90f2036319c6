package com.jh.ccp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 能知道软键盘开合的布局：尺寸变化时通知监听者（变高表示键盘收起）。
 */
public class SoftInputLayout extends LinearLayout {

	/**
	 * w and h are the new size, and oldw and oldh the previous one.
	 */
	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}

	private OnResizeListener onResizeListener;

	public SoftInputLayout(Context context) {
		super(context);
	}

	public SoftInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener onResizeListener) {
		this.onResizeListener = onResizeListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The parent runs first so the view has its new size before the listener is called. The
		// first layout reports oldw and oldh as 0.
		super.onSizeChanged(w, h, oldw, oldh);
		if (onResizeListener != null) {
			onResizeListener.OnResize(w, h, oldw, oldh);
		}
	}
}
