/*
 * A two-column grid of recommendation items that works as a pull-to-refresh list page. Refresh
 * directions, scrolling to the end and login all become ActionTypeEnum requests through getData,
 * which records the type and forwards it to the IViewAction. After each result or failure,
 * notifyRefreshListener posts a ListViewEvent whose loaded flag is isShowFootView. The adapter can
 * resize this view through the IGridViewSize callback. Login callbacks and the IChageUtilsInit
 * event subscriber are registered on attach and removed on detach.
 */
package com.jh.recommendcomponent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.eventControler.EventControler;
import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.adapter.RecyclerViewVAdapter;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.interfaces.IChageUtilsInit;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IGridViewSize;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.interfaces.IViewInit;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.utils.GridSpacingItemDecoration;
import com.jh.recommendcomponent.utils.UserIdUtils;
import com.jh.templateinterface.event.ListViewEvent;
import com.jh.view.IListView;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerViewV extends LinearLayout implements IViewAction,
IViewInit, IListView, IGridViewSize,LoginCallback {
    private RecyclerViewVAdapter adapter;
    private Context mContext;
    private RecyclerView recyclerView;
    private TextView no_data_text;
    private IChageUtilsInit iChageUtilsInit;
    /**
     * Sent as the loaded flag of every ListViewEvent. It is true after showNoDataView and whenever
     * auto-loading is still on.
     */
    private boolean isShowFootView = false;
    private boolean isAutoLoadMore;
    private ActionTypeEnum actionType;
    private IViewAction iViewAction;
    /**
     * Inflated without a parent and only handed out through getFooterView.
     */
    private View footerView;

    public RecyclerViewV(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public RecyclerViewV(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    @SuppressLint("NewApi")
    public RecyclerViewV(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context);
    }

    public void setiChageUtilsInit(IChageUtilsInit iChageUtilsInit) {
        this.iChageUtilsInit = iChageUtilsInit;
    }

    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.activity_my,
                this, true);
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // The inflated root is sized to the screen width, and its height is a quarter of that
        // width; for example, 1080 px wide gives 1080 / 4 = 270 px.
        int mWidth = wm.getDefaultDisplay().getWidth();
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                mWidth, mWidth / 4);
        lp.gravity = Gravity.CENTER;
        v.setLayoutParams(lp);
        initVertical(context, v);
    }

    private void initVertical(Context context, View v) {

        // 列表底部的footerView
        footerView = View.inflate(context, R.layout.item_list_footer_related,
                null);

        recyclerView = (RecyclerView) v
                .findViewById(R.id.recyclerview_horizontal);
        no_data_text = (TextView) v.findViewById(R.id.no_data_text);

        // Two columns; the scroll listener below triggers on the last item in the grid, not on the
        // last row.
        final GridLayoutManager layoutManager = new GridLayoutManager(context,
                2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2,
                13, true, 2));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个可见view的位置
                    int lastItemPosition = layoutManager
                            .findLastVisibleItemPosition();
                    // 获取item的总数
                    int itemCount = layoutManager.getItemCount();
                    // Same end-of-list rule as the horizontal strip: the last visible position
                    // must be at least itemCount - 1 and auto-loading must be on.
                    if (lastItemPosition >= (itemCount - 1) && isAutoLoadMore) {
                        getData(ActionTypeEnum.UP_LOAD);
                    }
                }
            }

        });

    }

    @Override
    public void showWebFailed() {
        // Posts the event again with the current isShowFootView, so the refresh state is closed
        // even on failure.
        notifyRefreshListener();
    }

    @Override
    public void showNoDataView(String str) {
        recyclerView.setVisibility(View.GONE);
        no_data_text.setVisibility(View.VISIBLE);
        isShowFootView = true;
        notifyRefreshListener();
    }

    @Override
    public void showView(boolean isAutoLoadMore, boolean isSuccess,
                         String errMsg) {
        // After this, isShowFootView equals isAutoLoadMore.
        isShowFootView = false;
        this.isAutoLoadMore = isAutoLoadMore;
        if (isAutoLoadMore) {
            isShowFootView = true;
        }
        recyclerView.setVisibility(View.VISIBLE);
        no_data_text.setVisibility(View.GONE);
        if (isSuccess) {
            if (null == adapter) {
                // The adapter receives this view as its IGridViewSize before it is attached, and
                // is then asked to apply grid sizing.
                adapter = new RecyclerViewVAdapter(mContext, iViewAction);
                adapter.setGridViewSize(this);
                recyclerView.setAdapter(adapter);
                adapter.setGridViewSize();
            } else {
                if (ActionTypeEnum.UP_LOAD.equals(actionType)) {
                    adapter.notifyDataSetChanged();
                } else {
                    // Any request other than pull-up sets the adapter again and also notifies it,
                    // unlike the horizontal strip, which only sets it.
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                adapter.setGridViewSize();
            }
        }
        // Posted whether the result succeeded or failed.
        notifyRefreshListener();

    }

    @Override
    public void getData(Object reqDto) {
        // Records the type before forwarding; a non-ActionTypeEnum argument throws
        // ClassCastException.
        actionType = (ActionTypeEnum) reqDto;
        if (iViewAction != null) {
            iViewAction.getData(reqDto);
        }
    }

    @Override
    public IDataBind getDataBind() {
        return null;
    }

    @Override
    public void setChageUtils(Object iViewAction) {
        this.iViewAction = (IViewAction) iViewAction;
    }

    @Override
    public ViewDisPlayDTO getItemDataBind(int position) {
        return null;
    }

    @Override
    public void changeData(String Business) {
    }

    @Override
    public void refreshList(int Direction) {
        // Direction 1 is pull-down and 2 is pull-up. Other values are ignored, and so is any
        // direction while no IViewAction is set.
        if (Direction == 1) {// 下拉
            if (iViewAction != null) {
                getData(ActionTypeEnum.DOWN_LOAD);
            }
        } else if (Direction == 2) {// 上拉
            if (iViewAction != null) {
                getData(ActionTypeEnum.UP_LOAD);
            }
        }
    }

    @Override
    public void setItemClick() {

    }

    @Override
    public void unregister() {
        // Unlike the horizontal strip, the subscriber here is the IChageUtilsInit on the shared
        // EventControler, not a ViewFactory.
        if (iChageUtilsInit != null) {
            EventControler.getDefault().unregister(iChageUtilsInit);
        }
    }

    public void register() {
        if (iChageUtilsInit != null) {
            EventControler.getDefault().register(iChageUtilsInit);
        }

    }

    @Override
    public void setListView(String str) {

    }

    @Override
    public View getFooterView() {

        return footerView;
    }

    public void notifyRefreshListener() {
        // The loaded flag mirrors isShowFootView and success is always reported as true.
        ListViewEvent lEvent = new ListViewEvent("", 0);
        lEvent.setSuccess(true);
        lEvent.setLoaded(isShowFootView);
        EventControler.getDefault().post(lEvent);
    }

    /**
     * Only the height is used; the width argument is replaced by fill-parent, and these params
     * apply to this view, not to the quarter-width inner layout.
     */
    @Override
    public void setGridViewSize(int width, int height) {
        try {
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, height);
            this.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logout(String str) {
    }

    @Override
    public void login(String str, boolean exptPwd) {
        // Unlike the horizontal strip, a login with exptPwd true neither saves an ID nor reloads.
        if(!exptPwd){
            try {
                JSONObject jsonObject=new JSONObject(str);
                String userId = jsonObject.getString("userId");
                UserIdUtils.getInstance(mContext).saveUserId(userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getData(ActionTypeEnum.INIT_LOAD);
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each gesture phase lets the parent intercept again, clearing any disallow request made
        // by a child.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if(ev.getAction() == MotionEvent.ACTION_UP){
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if(ev.getAction() == MotionEvent.ACTION_MOVE){
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here must stay paired with removal in onDetachedFromWindow.
        LoginReceiver.registerCallBack(mContext,this);
        register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LoginReceiver.unregisterCallBack(mContext,this);
        unregister();
    }

}
