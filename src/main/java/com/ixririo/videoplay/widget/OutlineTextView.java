package com.ixririo.videoplay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView drawn with a dark outline, readable over a playing video (the seek info text). */
public class OutlineTextView extends TextView {
    public OutlineTextView(Context context) {
        super(context);
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = getCurrentTextColor();
        Paint paint = getPaint();
        // First pass draws a 4 px black stroke under the text. The second pass fills with the real
        // color on top.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        setTextColor(Color.BLACK);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        // Stroke width back to 0 so the fill pass is not thickened.
        paint.setStrokeWidth(0);
        // The color is restored before the second pass, so getCurrentTextColor still gives the
        // caller's color.
        setTextColor(color);
        super.onDraw(canvas);
    }
}
