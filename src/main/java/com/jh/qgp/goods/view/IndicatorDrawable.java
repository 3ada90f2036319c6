package com.jh.qgp.goods.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under the picture gallery, one per picture; the dot of the current page is filled
 * white, the others grey.
 */
public class IndicatorDrawable extends View {

	private int pageNumber;
	private int page;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public IndicatorDrawable(Context context) {
		super(context);
	}

	public IndicatorDrawable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
		invalidate();
	}

	public void setPage(int page) {
		this.page = page;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no pages there are no dots to draw.
		if (pageNumber <= 0) {
			return;
		}
		// 3 dp radius and 12 dp between centres; at density 2 that is 6 px and 24 px.
		float radius = 3 * getResources().getDisplayMetrics().density;
		float gap = radius * 4;
		// Centres the row: 5 dots in a 200 px width with a 24 px gap put the first centre at (200
		// - 96) / 2 = 52.
		float x = (getWidth() - gap * (pageNumber - 1)) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < pageNumber; i++) {
			// A page outside 0..pageNumber-1 leaves every dot grey.
			paint.setColor(i == page ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x + i * gap, y, radius, paint);
		}
	}
}
