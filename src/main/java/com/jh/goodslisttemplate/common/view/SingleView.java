package com.jh.goodslisttemplate.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmedor.commonlib.R;

/**
 * A checkable shop-name row of the filter pop-up (ids root and title); the checked row's name is
 * shown in red, the others in grey.
 */
public class SingleView extends LinearLayout implements Checkable {

	private TextView title;
	private boolean checked;

	public SingleView(Context context) {
		super(context);
		// The ids let code find the row and its text as in an inflated layout.
		setId(R.id.root);
		setGravity(Gravity.CENTER_VERTICAL);
		// 12 dp in pixels, truncated: 24 px at density 2.0, 18 px at density 1.5.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		setPadding(padding, padding, padding, padding);
		title = new TextView(context);
		title.setId(R.id.title);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Called after the title exists, because setChecked colours it.
		setChecked(false);
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		title.setTextColor(checked ? Color.RED : Color.DKGRAY);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}
