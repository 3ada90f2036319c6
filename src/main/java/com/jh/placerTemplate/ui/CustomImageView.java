package com.jh.placerTemplate.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jh.placerTemplate.imageInterface.ImageInterFace;

/**
 * ImageView that reports to its ImageInterFace whether an image was set.
 */
public class CustomImageView extends ImageView {

	/**
	 * When null, nothing is reported.
	 */
	private ImageInterFace mImageInterFace;

	public CustomImageView(Context context) {
		super(context);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must be set before the image, or the first result is not reported.
	 */
	public void setmImageInterFace(ImageInterFace mImageInterFace) {
		this.mImageInterFace = mImageInterFace;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		notifyState();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		notifyState();
	}

	private void notifyState() {
		if (mImageInterFace == null) {
			return;
		}
		// A null drawable, as after clearing the image, is reported as a failure.
		if (getDrawable() != null) {
			mImageInterFace.dismissFont();
		} else {
			mImageInterFace.isFail();
		}
	}
}
