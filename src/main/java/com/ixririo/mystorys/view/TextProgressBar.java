package com.ixririo.mystorys.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal progress bar with a text (the download state) drawn in its middle. */
public class TextProgressBar extends ProgressBar {
    private String text = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style is the default, so the text lies over a bar rather than a spinner.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setText(String text) {
        // null becomes "", so onDraw never measures a null string.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setText(int resId) {
        setText(getContext().getString(resId));
    }

    public String getText() {
        return text;
    }

    /** colorRes: a colour resource id, e.g. android.R.color.black. */
    public void setTextColor(int colorRes) {
        paint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    public void setTextSize(float size) {
        // size is in pixels, as Paint takes it.
        paint.setTextSize(size);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Centred by the measured bounds: a bar 300 wide with text 100 wide draws at x 100, and
        // the baseline at (height + text height) / 2.
        canvas.drawText(text, (getWidth() - bounds.width()) / 2f, (getHeight() + bounds.height()) / 2f, paint);
    }
}
