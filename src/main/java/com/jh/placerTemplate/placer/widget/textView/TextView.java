/*
 * Shows a Text widget as a styled label. init applies the widget's text, color, size, gravity,
 * weight and spacing. When the widget has an id, init then fixes the label's height from its
 * measured width. notify$ looks that id up in the main menu and, if found, lets the menu item
 * override the name, background, text size and color. initView$ swaps in a new widget and runs
 * init again on the same layout params.
 */
package com.jh.placerTemplate.placer.widget.textView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.jh.placerTemplate.analytical.layout.model.Text;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.placer.INotifyData;
import com.jh.placerTemplate.util.NumberUtil;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;

import java.util.HashMap;

public class TextView extends android.widget.TextView implements INotifyData {

	protected Context context;
	protected Text widget;

	public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * One params object is created in the widget constructor and reused by every init call, so
	 * weight changes from initView$ land on it.
	 */
	private LinearLayout.LayoutParams layoutParams;

	/**
	 * @param context
	 * @param _widget
	 */
	public TextView(Context context, Widget _widget) {
		super(context);
		this.context = context;
		widget = (Text) _widget;
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		init();
	}

	private void init() {
		if (!TextUtils.isEmpty(widget.text)) {
			setText(widget.text);
		}
		if (!TextUtils.isEmpty(widget.textColor)) {
			// Color.parseColor throws IllegalArgumentException if textColor is not a color string
			// it recognizes.
			setTextColor(Color.parseColor(widget.textColor));
		} else {
			// An empty textColor falls back to black.
			setTextColor(Color.parseColor("#000000"));
		}
		setTextSize(TypedValue.COMPLEX_UNIT_SP, widget.textSize);
		// Gravity is matched case-insensitively. Any other value, null included, centers the text,
		// the same as "center".
		if ("center".equalsIgnoreCase(widget.gravity)) {
			setGravity(Gravity.CENTER);
		} else if ("left".equalsIgnoreCase(widget.gravity)) {
			setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		} else if ("right".equalsIgnoreCase(widget.gravity)) {
			setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		} else {
			setGravity(Gravity.CENTER);
		}
		layoutParams.weight = widget.weight;
		// Each margin is added to the matching padding, so the spacing falls inside this view's
		// own bounds. For example, paddingLeft 4 plus marginLeft 6 gives a left padding of 10.
		setPadding(widget.paddingLeft + widget.marginLeft, widget.paddingTop
				+ widget.marginTop, widget.paddingRight + widget.marginRight,
				widget.paddingBottom + widget.marginBottom);
		setLayoutParams(layoutParams);
		// A label with no id is hidden and never has its height sized.
		if (TextUtils.isEmpty(widget.id)) {
			setVisibility(GONE);
		} else {
			initSize();
		}
	}

	/**
	 * Each call adds another one-shot layout listener.
	 */
	private void initSize() {
		ViewTreeObserver vto2 = this.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private int width;
			private int height;

			@Override
			public void onGlobalLayout() {
				width = TextView.this.getMeasuredWidth();
				// A measured width of 0 means layout has not finished, so the listener stays
				// registered and tries again on the next pass.
				if (width != 0) {
					TextView.this.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
					// Height equals width unless proportion is positive. For example, width 200
					// with proportion 0.5 gives a height of 100, and proportion 0 gives a 200×200
					// square.
					height = width;
					if (widget.proportion > 0) {
						height = (int) (widget.proportion * width);
					}
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) TextView.this
							.getLayoutParams();
					params.height = height;
					TextView.this.setLayoutParams(params);
				}
			}
		});
	}

	public TextView(Context context) {
		super(context);
	}

	/**
	 * 渲染位置
	 */
	@Override
	public void notify$() {
		HashMap<String, JHMenuItem> iHMenuItems = MenuControllerImpl
				.getInstance().getMainMenu();
		// Labels whose id is not a key in the main menu keep the values that init applied.
		if (iHMenuItems.containsKey(widget.id)) {
			JHMenuItem iHMenuItem = iHMenuItems.get(widget.id);
			initMenuitem(iHMenuItem);
		}
	}

	private void initMenuitem(JHMenuItem iHMenuItem) {
		setText(iHMenuItem.getName());
		String background = iHMenuItem.getTextBackground();
		if (background != null && !TextUtils.isEmpty(background.trim())) {
			setBackgroundColor(Color.parseColor(background.trim()));
		}
		String textSize = iHMenuItem.getTextSize();
		if (textSize != null && !TextUtils.isEmpty(textSize.trim())) {
			// A result of 0 from NumberUtil.totalNumber leaves the current text size as it is.
			int num = NumberUtil.totalNumber(textSize.trim());
			if (num != 0) {
				setTextSize(TypedValue.COMPLEX_UNIT_SP, num);
			}
		}
		String textColor = iHMenuItem.getTextColor();
		if (textColor != null && !TextUtils.isEmpty(textColor.trim())) {
			setTextColor(Color.parseColor(textColor.trim()));
		}

	}

	@Override
	public String getWidgetID() {
		return widget.id;
	}

	/**
	 * 数据已经被重新刷新过，如果需要，请更新界面
	 */
	@Override
	public void reNotify$() {

	}

	/**
	 * 数据已经被重新设定刷新过数据，如果需要，请更新界面
	 */
	@Override
	public void initView$(Widget _widget) {
		// 初始化新的配置项
		this.widget = (Text) _widget;
		init();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
