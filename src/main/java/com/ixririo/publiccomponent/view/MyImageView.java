package com.ixririo.publiccomponent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A story cover that marks video stories (media type 1) with a play triangle in its middle. */
public class MyImageView extends ImageView {
    /**
     * -1 draws no mark; only 1 (video) does.
     */
    private int mediaType = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediatType(int mediaType) {
        // Redraws only when the type really changes.
        if (this.mediaType != mediaType) {
            this.mediaType = mediaType;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mediaType != 1) {
            return;
        }
        // The radius is a sixth of the shorter side: a 300x240 cover gives r = 40 at (150, 120).
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(getWidth(), getHeight()) / 6f;
        // Black at alpha 160 of 255, so the cover shows through.
        paint.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawCircle(cx, cy, r, paint);
        path.reset();
        // A right-pointing triangle from cx - r/3 to cx + r/2, half a radius above and below
        // centre.
        path.moveTo(cx - r / 3, cy - r / 2);
        path.lineTo(cx + r / 2, cy);
        path.lineTo(cx - r / 3, cy + r / 2);
        path.close();
        paint.setColor(Color.WHITE);
        canvas.drawPath(path, paint);
    }
}
