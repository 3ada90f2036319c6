/*
 * Sizes a FrameLayout so the area inside its padding keeps a width-to-height ratio, taken from the
 * ratio XML attribute or from setRatio. onMeasure fills in whichever side the parent leaves open.
 * When neither side is fixed, it uses the shorter screen side as the width. A ratio of 0, the
 * default, leaves measuring to FrameLayout.
 */
package com.ixririo.videoplay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jh.common.hardware.HardwareInfo;
import com.pelmedor.commonlib.R;

/**
 * 依据比例进行布局
 */
public class RatioLayout extends FrameLayout {

    private float ratio = DEFAULT_FLOAT;

    private static final float HALF_FLOAT = 0.5f;
    private static final float DEFAULT_FLOAT = 0f;

    private HardwareInfo mHardwareInfo;

    public RatioLayout(Context context) {
        this(context, null);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        // If the attribute is missing, this yields 0, so the view measures like a plain
        // FrameLayout until a ratio is set.
        ratio = ta.getFloat(R.styleable.RatioLayout_ratio, DEFAULT_FLOAT);
        ta.recycle();
    }

    /***
     * 设置宽高比例
     * @param ratio
     *            宽/高
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    /**
     * Creates HardwareInfo on first use and caches it; taking the smaller screen side gives the
     * same width in portrait and landscape.
     */
    public int getPicWidth() {
        if (mHardwareInfo == null) {
            mHardwareInfo = new HardwareInfo(getContext());
        }

        int width = mHardwareInfo.getScreenWidth();
        int height = mHardwareInfo.getScreenHeight();

        return Math.min(width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 按比例计算宽高
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Padding is taken out here so the ratio applies to the inner area; it is added back when
        // the new specs are built.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft()
                - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop()
                - getPaddingBottom();

        if ((widthMode == MeasureSpec.EXACTLY) && (heightMode != MeasureSpec.EXACTLY)
                && (ratio != DEFAULT_FLOAT)) {
            // 假定父容器给出固定宽高比的宽度
            height = (int) ((width / ratio) + HALF_FLOAT);
            // Example: a width of 1080 with ratio 16/9 gives (int)(607.5 + 0.5) = 608, so adding
            // 0.5 rounds to the nearest pixel.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getPaddingTop() + height + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }
        else if ((widthMode != MeasureSpec.EXACTLY) && (heightMode == MeasureSpec.EXACTLY)
                && (ratio != DEFAULT_FLOAT)) {
            width = (int) ((height * ratio) + HALF_FLOAT);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(getPaddingLeft() + width + getPaddingRight(),
                    MeasureSpec.EXACTLY);
        }
        else if ((widthMode != MeasureSpec.EXACTLY) && (heightMode != MeasureSpec.EXACTLY)
                && (ratio != DEFAULT_FLOAT)) {
            // The parent's sizes are ignored here and both sides become exact.
            width = getPicWidth();
            height = (int) ((width / ratio) + HALF_FLOAT);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(getPaddingLeft() + width + getPaddingRight(),
                    MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getPaddingTop() + height + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }

        // If both specs were already exact, or the ratio is 0, the original specs pass through
        // unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
