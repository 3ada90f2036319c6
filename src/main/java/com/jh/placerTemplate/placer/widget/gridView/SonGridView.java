package com.jh.placerTemplate.placer.widget.gridView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.GridView;

import com.jh.placerTemplate.analytical.layout.model.Grid;
import com.jh.placerTemplate.analytical.layout.model.Widget;

/**
 * GridView shown at its full height inside scrolling pages; a grid widget with divider="true"
 * shows its divider colour between the cells.
 */
public class SonGridView extends GridView {

	private Widget widget;
	/**
	 * True only inside onMeasure.
	 */
	private boolean isMeasure = false;

	public SonGridView(Context context, Widget widget) {
		super(context);
		this.widget = widget;
	}

	/**
	 * 设置单元格间距与分隔线颜色
	 */
	public void setDivider(int spacing, String dividerColor) {
		// Only Grid widgets with divider="true" get spacing; others keep the defaults.
		if (!(widget instanceof Grid) || !((Grid) widget).divider) {
			return;
		}
		setVerticalSpacing(spacing);
		setHorizontalSpacing(spacing);
		if (!TextUtils.isEmpty(dividerColor)) {
			// The background shows through the spacing as divider lines; the text must be a form
			// Color.parseColor accepts, such as "#E5E5E5", or it throws.
			setBackgroundColor(Color.parseColor(dividerColor));
		}
	}

	/**
	 * @return true while the grid is only measuring its children
	 */
	public boolean isMeasure() {
		return isMeasure;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		isMeasure = true;
		// AT_MOST with a huge height measures every row, so the grid shows at full height inside
		// scrolling pages; the shift keeps the value within the MeasureSpec size bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
		isMeasure = false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		isMeasure = false;
		super.onLayout(changed, l, t, r, b);
	}
}
