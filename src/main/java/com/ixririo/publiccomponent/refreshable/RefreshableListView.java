package com.ixririo.publiccomponent.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView with pull-to-refresh; refreshData asks for a refresh as a pull down would. */
public class RefreshableListView extends PullToRefreshBase<ListView> {
    public RefreshableListView(Context context) {
        super(context);
    }

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        // Given android.R.id.list so code that looks the list up by that id finds it.
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView l = refreshableView;
        // An empty list counts as at the top. Otherwise the first row must be showing with its top
        // not above the top padding.
        return l.getCount() == 0 || (l.getFirstVisiblePosition() == 0 && (l.getChildCount() == 0 || l.getChildAt(0).getTop() >= l.getPaddingTop()));
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView l = refreshableView;
        int last = l.getCount() - 1;
        // An empty list is never at the end. Otherwise the last row must be showing with its
        // bottom inside the bottom padding.
        return last >= 0 && l.getLastVisiblePosition() == last
                && l.getChildAt(l.getChildCount() - 1).getBottom() <= l.getHeight() - l.getPaddingBottom();
    }

    public void refreshData() {
        // Shows the indicator and calls onPullDownToRefresh, but only when there is a listener and
        // the mode allows pull from start.
        pullDown();
    }
}
