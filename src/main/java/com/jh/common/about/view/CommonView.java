package com.jh.common.about.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelmedor.commonlib.R;

/**
 * A row of the about/settings screen: its title and icon (from the layout's attributes, or set in
 * code), built by the subclass in initView.
 */
public abstract class CommonView extends RelativeLayout {
	private final Context context;
	private String titles;
	private int drawIds;

	public CommonView(Context context) {
		super(context);
		// Only the layout constructors read attributes. A row made in code starts with no title
		// and icon 0.
		this.context = context;
	}

	public CommonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		readAttributes(attrs);
	}

	public CommonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		readAttributes(attrs);
	}

	/** The title and icon a layout gives the row (attributes titles and drawIds). */
	private void readAttributes(AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CommonView);
		titles = array.getString(R.styleable.CommonView_titles);
		// 0 means the layout names no icon.
		drawIds = array.getResourceId(R.styleable.CommonView_drawIds, 0);
		// The values are copied into fields before the array is recycled.
		array.recycle();
	}

	/**
	 * Subclasses build their children here. No constructor calls it.
	 */
	public abstract void initView();

	public Context getContexts() {
		return context;
	}

	public String getTitles() {
		return titles;
	}

	public void setTitles(String titles) {
		this.titles = titles;
	}

	public int getDrawIds() {
		return drawIds;
	}
}
