package com.jh.qgp.shoppingcart.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jh.qgp.module.goodserach.view.FlowLayout;

/**
 * Rows of attribute buttons of which one may be selected, like a radio group; -1 when none is.
 */
public class FlowLinearLayout extends FlowLayout {

	private int selectId = -1;

	public FlowLinearLayout(Context context) {
		super(context);
	}

	public FlowLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only stores the id; no child is checked or redrawn.
	 */
	public void setSelectId(int selectId) {
		this.selectId = selectId;
	}

	/**
	 * -1 until setSelectId is called.
	 */
	public int getCheckedRadioButtonId() {
		return selectId;
	}
}
