/*
 * A composite view that inflates a layout holding a ViewPager and a PagerSlidingTabStrip, styles
 * the strip, and fills the pager from a list of PagerSlideData. Every constructor runs initView,
 * so the child views and theme colors are ready before any public method is called. Pages appear
 * only after setData has been given a FragmentManager. The first setData call builds the adapter
 * over the shared mDatas list, and later calls clear and refill that list. Page-selected events
 * from the strip pass through onPagerSelected to whatever listener was set.
 */
package com.jh.mypersonalpager.pagerslideview;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class PagerSlideView extends RelativeLayout implements PagerSlidingTabStrip.PageSelectedListener {
    private PagerSlideAdapter adapter;
    private ViewPager pager;
    private PagerSlidingTabStrip tab;
    private DisplayMetrics dm;
    private List<PagerSlideData> mDatas;

    private PagerSlidingTabStrip.PageSelectedListener pageSelectedListener;

    public PagerSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public PagerSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PagerSlideView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Must be assigned before the setTabsValue call below, which converts dp and sp sizes
        // using these metrics.
        dm = getResources().getDisplayMetrics();
        // Inflated with no parent, then attached by addView at the end of initView, so the pager
        // and tab references are valid before the view joins the hierarchy.
        View view = View.inflate(context, R.layout.mypagerslidelayout, null);
        pager = (ViewPager) view.findViewById(R.id.pager);
        tab = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);

        // 设置Tab是自动填充满屏幕的
        setTabsValue(0, getResources().getColor(ThemeUtil.getInstance().getColorResId(context,"tab_button_nor")), getResources().getColor(ThemeUtil.getInstance().getColorResId(context,"tab_button_nor")));
        // Registers this view as the strip's listener, so onPagerSelected can relay selections to
        // the outside listener.
        tab.setOnPageSelectedListener(this);

        // Created once; setData always refills this same list instead of replacing it.
        mDatas = new ArrayList<>();
        addView(view);
    }

    public void setOnPageSelectedListener(PagerSlidingTabStrip.PageSelectedListener pageSelectedListener) {
        this.pageSelectedListener = pageSelectedListener;
    }

    public void setOnTitleOnClickListener(PagerSlidingTabStrip.TabTitleOnClickListener titleOnClickListener) {
        this.tab.setTitleOnClickListener(titleOnClickListener);
    }

    public void setCurrentPager(int item) {
        tab.setCurrentTab(item);
    }

    public void setTabsValue(int deviderColor, int IndicatorColor, int selectedTabsColor) {
        // The defaults are an expanding strip, a tab background of 0, a 1 dp underline and a 2 dp
        // indicator. initView calls this with divider 0 and the theme color for both indicator and
        // selected text.
        setTabsValue(true, deviderColor, IndicatorColor, selectedTabsColor, 0, 1, 2);
    }

    /**
     * @param shouldExpand tab是否自适应宽度
     * @param deviderColor 分割线颜色
     * @param IndicatorColor 指示器颜色
     * @param selectedTabsColor 标签选中项颜色
     * @param tabBackgroundColor 标签背景色
     * @param underlineHeight 设置tab底部线的高度
     * @param IndicatorHeight 指示器的高度
     */
    public void setTabsValue(boolean shouldExpand, int deviderColor, int IndicatorColor, int selectedTabsColor, int tabBackgroundColor, int underlineHeight, int IndicatorHeight) {
        tab.setShouldExpand(shouldExpand);
        tab.setDividerColor(deviderColor);
        // Sizes are converted to pixels and then truncated by the int cast. On a screen with
        // density 2.0, underlineHeight 1 gives 2 px and IndicatorHeight 2 gives 4 px. Text size is
        // always 16 sp, whatever the arguments.
        tab.setUnderlineHeight((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm));
        tab.setIndicatorHeight((int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, IndicatorHeight, dm));
        tab.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                dm));
        tab.setIndicatorColor(IndicatorColor);
        tab.setSelectedTextColor(selectedTabsColor);
        tab.setBackgroundColor(tabBackgroundColor);
        // Passed as a raw 18, unlike the heights above, which go through dp conversion.
        tab.setTabPaddingLeftRight(18);
    }


    // 获取页卡显示区域
    public ViewPager getPager() {
        return pager;
    }

    // 获取tab控件
    public PagerSlidingTabStrip getTabs() {
        return tab;
    }

    // 设置tab控件
    public void setData(List<PagerSlideData> sDatas, FragmentManager fragmentManager) {
        // The adapter is built only on the first call, so only that call's fragmentManager is
        // used; later arguments are ignored.
        if (adapter == null) {
            adapter = new PagerSlideAdapter(fragmentManager, mDatas);
            pager.setAdapter(adapter);

        }
        mDatas.clear();
        // Items with an empty title or a null pager are dropped. For example, three items with one
        // empty title produce two pages. A null sDatas throws a NullPointerException after mDatas
        // has already been cleared.
        for (PagerSlideData data : sDatas) {
            if (!TextUtils.isEmpty(data.getPagerTitle()) && data.getPager() != null)
                mDatas.add(data);
        }
        adapter.notifyDataSetChanged();
        // The strip is rebound after the adapter is notified, so it is attached to the pager with
        // the refreshed page list.
        tab.setViewPager(pager);
    }

    @Override
    public void onPagerSelected(int position) {
        // With no listener set, the selection is dropped silently.
        if(pageSelectedListener != null)
        {
            pageSelectedListener.onPagerSelected(position);
        }
    }



}
