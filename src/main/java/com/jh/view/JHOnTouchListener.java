/*
 * Callback that receives touch events forwarded from a view and reports whether it consumed them.
 */
package com.jh.view;

import android.view.MotionEvent;
import android.view.View;

public interface JHOnTouchListener {
	public boolean onTouch(View v, MotionEvent event);
}
