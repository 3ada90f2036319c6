package com.jh.publish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of the publish screens; tells its listener when its size changes (the soft keyboard opens
 * or closes).
 */
public class PublishRelativeLayout extends RelativeLayout {

	public interface OnSizeChangedListener {
		void onSizeChanged(int w, int h, int oldw, int oldh);
	}

	private OnSizeChangedListener onSizeChangedListener;

	public PublishRelativeLayout(Context context) {
		super(context);
	}

	public PublishRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PublishRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
		this.onSizeChangedListener = onSizeChangedListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Runs on every size change, including the first layout, where oldw and oldh are 0.
		super.onSizeChanged(w, h, oldw, oldh);
		if (onSizeChangedListener != null) {
			onSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
		}
	}
}
