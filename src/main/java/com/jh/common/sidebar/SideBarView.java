package com.jh.common.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A column of letters beside a list: touching a letter tells the listener and shows it big. */
public class SideBarView extends View {
	private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
	private final List<String> letters = new ArrayList<String>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnTouchingLetterChangedListener listener;
	private TextView textView;
	private int chosen = -1;

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public SideBarView(Context context) {
		super(context);
		resetSplitList(null, 0);
	}

	public SideBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetSplitList(null, 0);
	}

	/** The letters A-Z and #, with the extra entries put in at index. */
	public void resetSplitList(List<String> extra, int index) {
		letters.clear();
		for (char letter : LETTERS.toCharArray()) {
			letters.add(String.valueOf(letter));
		}
		if (extra != null) {
			// index is clamped to 0..size, so an out-of-range index puts the extras at the start
			// or the end.
			letters.addAll(Math.max(0, Math.min(index, letters.size())), extra);
		}
		invalidate();
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.isEmpty()) {
			return;
		}
		// Each letter gets an equal slice of the height: 540 px over 27 letters gives 20 px.
		float cell = (float) getHeight() / letters.size();
		// Text fills at most 80% of a slice and never exceeds 14 sp.
		paint.setTextSize(Math.min(cell * 0.8f, 14 * getResources().getDisplayMetrics().scaledDensity));
		for (int i = 0; i < letters.size(); i++) {
			paint.setColor(i == chosen ? Color.BLUE : Color.GRAY);
			float x = (getWidth() - paint.measureText(letters.get(i))) / 2;
			// The baseline sits 20% above the slice's bottom: with a 20 px slice at 16, 36, 56 and
			// so on.
			canvas.drawText(letters.get(i), x, cell * (i + 1) - cell * 0.2f, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Touches far above or below the view give an index out of range and are ignored; (int)
		// truncates toward zero, so a touch just above the top still maps to 0.
		int index = (int) (event.getY() / getHeight() * letters.size());
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			chosen = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
		} else if (index != chosen && index >= 0 && index < letters.size()) {
			chosen = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(letters.get(index));
			}
			if (textView != null) {
				textView.setText(letters.get(index));
				textView.setVisibility(View.VISIBLE);
			}
		}
		invalidate();
		// Consumes every event so the rest of the gesture, including UP, reaches this view.
		return true;
	}
}
