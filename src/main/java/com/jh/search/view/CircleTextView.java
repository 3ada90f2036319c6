package com.jh.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text (a search type's abbreviation) drawn on a filled circle; setBackgroundColor sets the
 * circle's colour.
 */
public class CircleTextView extends TextView {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleTextView(Context context) {
		super(context);
		init();
	}

	public CircleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The paint stays transparent until setBackgroundColor, so no circle shows by default.
		mPaint.setColor(Color.TRANSPARENT);
		setGravity(android.view.Gravity.CENTER);
	}

	/**
	 * Overridden to colour the circle only. The view's real background is never changed here,
	 * because super is not called.
	 */
	@Override
	public void setBackgroundColor(int color) {
		mPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the shorter side so the circle fits. An 80×40 view gives radius 20,
		// centred at (40, 20).
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
		// The circle is drawn first so that super paints the text over it.
		super.onDraw(canvas);
	}
}
