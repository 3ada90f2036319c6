package com.jh.mypersonalpager.pagerslideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tab titles for a ViewPager: one TextView per page, the selected title in its own colour
 * with an indicator line under it, an underline along the bottom and dividers between tabs.
 * Tapping a title selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	public interface PageSelectedListener {
		void onPagerSelected(int position);
	}

	public interface TabTitleOnClickListener {
		void onTitleClick(int position);
	}

	private LinearLayout tabsContainer;
	private ViewPager pager;
	private PageSelectedListener pageSelectedListener;
	private TabTitleOnClickListener titleOnClickListener;
	private Paint paint = new Paint();

	private int currentPosition;
	private boolean shouldExpand;
	private int dividerColor;
	private int indicatorColor = Color.RED;
	private int underlineColor = 0x1A000000;
	private int underlineHeight;
	private int indicatorHeight;
	private int textSize;
	private int textColor = Color.GRAY;
	private int selectedTextColor = Color.BLACK;
	private int tabPaddingLeftRight;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fills the viewport so expanded tabs can share the full width when they fit.
		setFillViewport(true);
		// ViewGroups skip onDraw by default; the underline, dividers and indicator are drawn
		// there.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// 14sp in pixels, e.g. 28 at a scaled density of 2.
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
	}

	public void setOnPageSelectedListener(PageSelectedListener pageSelectedListener) {
		this.pageSelectedListener = pageSelectedListener;
	}

	public void setTitleOnClickListener(TabTitleOnClickListener titleOnClickListener) {
		this.titleOnClickListener = titleOnClickListener;
	}

	/**
	 * Binds the strip to the pager and rebuilds the tabs from its adapter's titles.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Replaces any page-change listener already set on the pager.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
				if (pageSelectedListener != null) {
					pageSelectedListener.onPagerSelected(position);
				}
			}
		});
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds every tab from the adapter; needs setViewPager first, because pager is read here.
	 */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			// Padding, text size and shouldExpand are applied only here, so set them before
			// setViewPager or call notifyDataSetChanged again.
			tab.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The title listener runs before the page changes.
					if (titleOnClickListener != null) {
						titleOnClickListener.onTitleClick(position);
					}
					setCurrentTab(position);
				}
			});
			LinearLayout.LayoutParams params = shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			tabsContainer.addView(tab, params);
		}
		// Matches colours and the indicator to the pager's current page after a rebuild.
		select(pager.getCurrentItem());
	}

	public void setCurrentTab(int position) {
		if (pager != null) {
			pager.setCurrentItem(position);
		}
		// Needed because setCurrentItem to the page already shown fires no onPageSelected;
		// repeating select is harmless.
		select(position);
	}

	private void select(int position) {
		currentPosition = position;
		// Every tab is recoloured, so the previous selection goes back to textColor.
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? selectedTextColor : textColor);
		}
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			// Centres the tab in the strip: left 300, width 100 and strip width 400 give 300 - 200
			// + 50 = 150; max keeps tabs near the start at 0.
			smoothScrollTo(Math.max(0, tab.getLeft() - getWidth() / 2 + tab.getWidth() / 2), 0);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		paint.setColor(underlineColor);
		// Spans the full width of the tabs, which can exceed the visible width, so the line
		// scrolls with them.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
		// A dividerColor of 0 turns dividers off. Each divider sits at a tab's right edge, except
		// after the last tab, over the middle half of the height.
		if (dividerColor != 0) {
			paint.setColor(dividerColor);
			for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
				View tab = tabsContainer.getChildAt(i);
				canvas.drawLine(tab.getRight(), height / 4, tab.getRight(), height * 3 / 4, paint);
			}
		}
		// When currentPosition is past the tabs, no indicator is drawn.
		View current = tabsContainer.getChildAt(currentPosition);
		if (current != null) {
			paint.setColor(indicatorColor);
			canvas.drawRect(current.getLeft(), height - indicatorHeight, current.getRight(), height, paint);
		}
	}

	/**
	 * Applied only when the tabs are rebuilt.
	 */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeight) {
		this.underlineHeight = underlineHeight;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorHeight) {
		this.indicatorHeight = indicatorHeight;
		invalidate();
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	/**
	 * In pixels, used with COMPLEX_UNIT_PX; applied at the next rebuild.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * Applied at the next selection.
	 */
	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
	}

	public void setTabPaddingLeftRight(int tabPaddingLeftRight) {
		this.tabPaddingLeftRight = tabPaddingLeftRight;
	}
}
