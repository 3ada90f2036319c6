package com.jh.qgp.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.jh.qgp.module.goodserach.view.FlowLayout;

/**
 * Radio group whose buttons wrap into rows.
 */
public class FlowRadioGroup extends RadioGroup {

	public FlowRadioGroup(Context context) {
		super(context);
	}

	public FlowRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int[] size = FlowLayout.measureFlow(this, widthMeasureSpec, heightMeasureSpec);
		// resolveSize keeps the flow inside the parent's limit; for example, an AT_MOST width of
		// 300 px caps 420 px of rows at 300.
		setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Passes the width just given by the parent, so the rows wrap at that width.
		FlowLayout.layoutFlow(this, r - l);
	}
}
