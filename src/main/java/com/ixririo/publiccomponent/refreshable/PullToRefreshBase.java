package com.ixririo.publiccomponent.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling view with pull-to-refresh: dragging down past PULL_DISTANCE at its top asks for a
 * refresh, dragging up at its bottom asks for more, as the Mode allows. While refreshing a line
 * of text shows above the view until onRefreshComplete (setShowIndicator only concerns the
 * pull arrows, which this view does not draw).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * In dp. For example, on a screen with density 2.0 a release must be more than 120 px from the
     * down point.
     */
    static final int PULL_DISTANCE_DP = 60;

    protected final T refreshableView;
    private final TextView indicator;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private boolean showIndicator = true;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Moves within the slop stay with the child, so taps and small scrolls still reach it.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The indicator is added first, so in the vertical layout it shows above the refreshable
        // view.
        indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setPadding(0, 16, 0, 16);
        indicator.setText("正在刷新…");
        indicator.setVisibility(GONE);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Called from this constructor before the subclass's own fields are set, so it may use
        // only its arguments.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void setShowIndicator(boolean show) {
        showIndicator = show;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the refreshing state (the caller starts the work). */
    public void setRefreshing() {
        // Changes only the display. The listener is called by pullDown and pullUp.
        refreshing = true;
        indicator.setVisibility(VISIBLE);
    }

    public void onRefreshComplete() {
        refreshing = false;
        indicator.setVisibility(GONE);
    }

    protected void pullDown() {
        // Without a listener, or when the mode forbids it, nothing happens and the indicator stays
        // hidden.
        if (listener != null && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)) {
            setRefreshing();
            listener.onPullDownToRefresh(this);
        }
    }

    protected void pullUp() {
        if (listener != null && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)) {
            setRefreshing();
            listener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing or disabled, touches are never taken from the child.
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Each gesture starts over, so it must pass the slop again.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A pull down is taken only at the top and a pull up only at the bottom. The mode
                // is checked later, in pullDown and pullUp.
                if ((dy > touchSlop && isReadyForPullStart()) || (dy < -touchSlop && isReadyForPullEnd())) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once true, the rest of the gesture comes to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        // Decided only at release or cancel, by total distance from the down point. A drag past
        // the slop but short of the distance does nothing.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            float dy = ev.getY() - downY;
            float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
            if (dy > distance) {
                pullDown();
            } else if (dy < -distance) {
                pullUp();
            }
        }
        return true;
    }
}
