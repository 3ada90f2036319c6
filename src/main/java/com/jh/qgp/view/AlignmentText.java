/*
 * Draws text one character at a time, breaking to a new row whenever the next character would
 * reach the view width, in place of TextView's own line breaking. divideText fills textLen with
 * the rows, and measuring and drawing share that list, the cached paint and textHeight. onMeasure
 * splits the text at the measured width, which clears firstFlag, so onDraw reuses those rows.
 * setText sets firstFlag again so that onDraw splits the new text. Each row is drawn on its own
 * baseline, one textHeight below the previous one.
 */
package com.jh.qgp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DrawAllocation")
public class AlignmentText extends TextView {

	TextPaint paint;
	StringBuffer buffer = new StringBuffer();
	List<CharSequence> textLen = new ArrayList<CharSequence>();
	/**
	 * True when the text has changed since it was last split into rows; onDraw splits the text
	 * again only while this is set.
	 */
	boolean firstFlag = true;
	/**
	 * A positive value fixes the height at that many rows; -1 or 0 means the height follows the
	 * spec or the row count.
	 */
	private int lines = -1;
	private int color = -1;
	/**
	 * Descent below the baseline, taken from the font metrics and subtracted so that each row's
	 * glyphs fit inside its slot.
	 */
	private int bottom;

	public AlignmentText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AlignmentText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlignmentText(Context context) {
		super(context);
	}
	public void setLines(int lines) {
		this.lines = lines;
	}

	public void setText(CharSequence text, TextView.BufferType type) {
		firstFlag = true;
		super.setText(text, type);
	}
	/**
	 * super.onMeasure runs first, then our own width and height are set, so our measurement is
	 * what finally stands.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = measureWidth(widthMeasureSpec);
		int heightSize = measureHeight(heightMeasureSpec, widthSize);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(widthSize, heightSize);
	}

	private int measureHeight(int measureSpec, int widthSize) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		initHeight(widthSize);
		Log.i("textSize","" + getLineCount());
		// The computed height is only kept when lines is positive or the spec is UNSPECIFIED;
		// otherwise an AT_MOST or EXACTLY spec size replaces it.
		result = m_iTextHeight;
		if (lines <= 0) {
			if (specMode == MeasureSpec.AT_MOST) {
				result = specSize;
			} else if (specMode == MeasureSpec.EXACTLY) {
				result = specSize;
			}
		}
		return result;
	}

	int m_iTextHeight;

	private void initHeight(int widthSize) {
		m_iTextHeight = 0;
		initTextHeight();
		divideText(widthSize);
		if (lines > 0) {
			m_iTextHeight = lines * textHeight;
		} else {
			// Each row gets one extra pixel, e.g. 3 rows at textHeight 28 give 3 * 29 = 87.
			m_iTextHeight = textLen.size() * (textHeight + 1);
		}
	}

	private int measureWidth(int measureSpec) {
		// 500 is used only for an UNSPECIFIED spec; both AT_MOST and EXACTLY take the spec size.
		int result = 500;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.AT_MOST) {
			result = specSize;
		} else if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		}
		return result;

	}

	int textHeight = 0;

	protected void onDraw(Canvas canvas) {
		initTextHeight();
		if (firstFlag) {
			divideText(getWidth());
		}
		int row = 1;
		if (textLen.size() > 0) {
			for (int i = 0; i < textLen.size(); i++) {
				// The baseline sits one row height down, minus the descent, e.g. textHeight 28 and
				// bottom 5 put row 1 at y 23 and row 2 at y 51.
				int y = textHeight * row - bottom;
				canvas.drawText(textLen.get(i).toString(), 0, y, paint);
				row++;
			}
		}
		canvas.save();
	}

	private void initTextHeight() {
		// Paint and metrics are computed once, on the first call; later changes to the text size
		// or color are not picked up here.
		if (paint == null) {
			paint = getPaint();
			paint.setColor(getCurrentTextColor());
			paint.setTextSize(getTextSize());
			Paint.FontMetricsInt fm = new Paint.FontMetricsInt();
			paint.getFontMetricsInt(fm);
			// The row height is the full font height plus 3 pixels, e.g. top -20 and bottom 5 give
			// 28.
			textHeight = fm.bottom - fm.top + 3;
			bottom = fm.bottom;
		}
	}

	private void divideText(int allWidth) {
		textLen.clear();
		buffer.delete(0, buffer.length());
		String text = getText().toString();
		char words[] = text.toCharArray();
		float textLength = 0;
		for (int i = 0; i < words.length; i++) {
			// A newline ends the current row even if it is empty, so blank lines are kept; the
			// newline itself is never drawn.
			if (words[i] == '\n') {
				textLen.add(buffer.toString());
				buffer.delete(0, buffer.length());
				textLength = 0;
				continue;
			}
			float word = paint.measureText(words, i, 1);
			// The test is strict, e.g. width 100 with 30-pixel characters fits 30, 60 and 90, and
			// the fourth character (120) starts a new row.
			if (textLength + word < allWidth) {
				buffer.append(text.charAt(i));
				textLength += word;
			} else {
				char c = text.charAt(i);
				textLen.add(buffer.toString());
				buffer.delete(0, buffer.length());
				buffer.append(c);
				textLength = word;
			}
		}
		firstFlag = false;
		// Adds the last partial row; text that ends in a newline adds no extra empty row.
		if (buffer.length() > 0) {
			textLen.add(buffer.toString());
		}
	}
}
