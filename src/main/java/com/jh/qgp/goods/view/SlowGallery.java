package com.jh.qgp.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Picture gallery that moves one picture per fling instead of flying over several.
 */
public class SlowGallery extends Gallery {

	public SlowGallery(Context context) {
		super(context);
	}

	public SlowGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A swipe to the right shows the previous picture and one to the left the next, as the
		// arrow keys do; the velocity is ignored.
		int keyCode = e2.getX() > e1.getX() ? android.view.KeyEvent.KEYCODE_DPAD_LEFT
				: android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, null);
		return true;
	}
}
