package com.jh.pfc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Animated loading mark shown while the platform chat waits for data: an arc that keeps turning.
 */
public class GifView extends View {
	/**
	 * One full turn of the arc per second.
	 */
	private static final long TURN_MILLIS = 1000;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	/**
	 * 0 until the first draw, which sets it.
	 */
	private long start;

	public GifView(Context context) {
		this(context, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		long now = System.currentTimeMillis();
		if (start == 0) {
			start = now;
		}
		// Position within the current turn, e.g. 250 ms in gives 90 degrees.
		float angle = 360f * ((now - start) % TURN_MILLIS) / TURN_MILLIS;
		float half = paint.getStrokeWidth() / 2;
		// The stroke is centred on the oval edge, so its width is taken off to keep it inside the
		// view.
		float size = Math.min(getWidth(), getHeight()) - paint.getStrokeWidth();
		oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
		// No arc when the view is too small to hold one.
		if (size > half) {
			canvas.drawArc(oval, angle, 270, false, paint);
		}
		// Redraws about 20 times a second; the loop ends at the first draw made while not VISIBLE.
		if (getVisibility() == VISIBLE) {
			postInvalidateDelayed(50);
		}
	}
}
