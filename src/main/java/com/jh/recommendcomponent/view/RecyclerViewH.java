/*
 * A horizontal recommendation strip: a RecyclerView in a horizontal LinearLayoutManager, with a
 * text view that replaces it when there is no data. Every load request, whether it comes from
 * scrolling to the end, from login or from logout, goes through getData. getData records the
 * ActionTypeEnum and forwards it to the IViewAction set with setChageUtils. That IViewAction later
 * calls showView or showNoDataView, and showView uses the recorded action to choose between
 * refreshing the adapter and setting it again. Login callbacks and ViewFactory events are
 * registered on attach and removed on detach.
 */
package com.jh.recommendcomponent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.adapter.RecyclerViewHAdapter;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.factory.ViewFactory;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.interfaces.IViewInit;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.utils.UserIdUtils;
import com.jh.recommendcomponentinterface.constants.RecommendcomponentConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐窗口横向view
 */
public class RecyclerViewH extends LinearLayout implements IViewAction, IViewInit, LoginCallback {
    private RecyclerViewHAdapter adapter;
    private Context mContext;
    private RecyclerView recyclerView;
    private TextView no_data_text;
    private ViewFactory viewFactory;
    /**
     * Set by each showView call; scrolling to the end requests more data only while this is true.
     */
    private boolean isAutoLoadMore;
    /**
     * The last request type passed to getData, read by showView once the data arrives.
     */
    private ActionTypeEnum actionType;
    /**
     * Receives every load request and creates the adapter's data link; while it is null, getData
     * only records the action type.
     */
    private IViewAction iViewAction;
    /**
     * Set only by the (Context, String) constructor, so views built from XML never reload on
     * logout.
     */
    private String business;

    @SuppressLint("NewApi")
    public RecyclerViewH(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context);
    }

    public RecyclerViewH(Context context,AttributeSet attrs){
        super(context,attrs);
        mContext = context;
        initView(context);
    }

    public RecyclerViewH(Context context,String business){
        super(context);
        mContext = context;
        this.business = business;
        initView(context);
    }

    public void setViewFactory(ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    /**
     * Inflates the layout into this view with attachToRoot true, then sizes the inflated root to
     * fill the parent and centres it before the list is wired up.
     */
    private void initView(Context context){
        View v = LayoutInflater.from(context).inflate(R.layout.activity_my, this, true);
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        v.setLayoutParams(lp);
        initHorizaontal(context,v);
    }

    private void initHorizaontal(Context context, View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview_horizontal);
        no_data_text = (TextView) v.findViewById(R.id.no_data_text);
        final LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // When scrolling stops and the last visible position reaches the final item, it asks for
        // the next page. Example: with 10 items and position 9 visible, 9 >= 9 triggers UP_LOAD.
        // With an empty list the position is -1 and the count is 0, so -1 >= -1 also triggers a
        // load if isAutoLoadMore is set.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 获取最后一个可见view的位置
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    // 获取item的总数
                    int itemCount = layoutManager.getItemCount();
                    // 判断是否滚动到最后一项
                    if (lastItemPosition >= (itemCount - 1) && isAutoLoadMore) {
                        getData(ActionTypeEnum.UP_LOAD);
                    }
                }
            }

        });


    }

    @Override
    public void showWebFailed() {
    }

    @Override
    public void showNoDataView(String str) {
        // The message argument is not shown; only the visibility of the list and the placeholder
        // changes.
        recyclerView.setVisibility(View.GONE);
        no_data_text.setVisibility(View.VISIBLE);
    }

    @Override
    public void showView(boolean isAutoLoadMore, boolean isSuccess,
                         String errMsg) {
        // The list is made visible even when isSuccess is false, but the adapter is touched only
        // on success.
        this.isAutoLoadMore = isAutoLoadMore;
        recyclerView.setVisibility(View.VISIBLE);
        no_data_text.setVisibility(View.GONE);
        if (isSuccess) {
            // The first successful result creates the adapter with the same IViewAction that
            // handles load requests.
            if (null == adapter) {
                adapter = new RecyclerViewHAdapter(mContext, iViewAction);
                recyclerView.setAdapter(adapter);
            }
            else {
                // A pull-up load only notifies the adapter, which keeps the scroll position. Any
                // other request, or none recorded yet, sets the adapter again so the list is
                // rebuilt from scratch.
                if(ActionTypeEnum.UP_LOAD.equals(actionType)){
                    adapter.notifyDataSetChanged();
                }else{
                    recyclerView.setAdapter(adapter);
                }
            }
            // Passes true exactly when no further auto-loading is expected.
            adapter.setShow((!isAutoLoadMore) ? true : false);
        }
    }

    @Override
    public void getData(Object reqDto) {
        // The cast throws ClassCastException for anything other than an ActionTypeEnum, and the
        // action is recorded before forwarding so showView sees it.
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
        // The argument must implement IViewAction or the cast throws.
        this.iViewAction = (IViewAction) iViewAction;
    }

    @Override
    public ViewDisPlayDTO getItemDataBind(int position) {
        return null;
    }

    @Override
    public void logout(String str) {
        // Only a strip created with the Recommend business constant reloads on logout.
        if (RecommendcomponentConstants.Recommend.equals(business)) {
            getData(ActionTypeEnum.INIT_LOAD);
        }
    }

    @Override
    public void login(String str, boolean exptPwd) {
        // For a normal login the JSON result must contain "userId". If it is missing, the
        // exception is printed and no ID is saved, but the reload below still runs.
        if(!exptPwd){
            try {
                JSONObject jsonObject=new JSONObject(str);
                String userId = jsonObject.getString("userId");
                UserIdUtils.getInstance(mContext).saveUserId(userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Runs for every login, including when exptPwd is true.
        getData(ActionTypeEnum.INIT_LOAD);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On down, up and move alike, the parent is told it may intercept again, which clears any
        // earlier disallow request from a child.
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
        // Registration here and removal in onDetachedFromWindow must stay paired, or callbacks
        // reach a detached view.
        LoginReceiver.registerCallBack(mContext,this);
        register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LoginReceiver.unregisterCallBack(mContext, this);
        unregister();
    }

    /**
     * 取消订阅事件
     */
    public void unregister() {
        // Does nothing when no ViewFactory has been set.
        if (viewFactory != null) {
            viewFactory.unRegister();
        }
    }
    /**
     * 订阅事件
     */
    private void register() {
        if (viewFactory != null) {
            viewFactory.register();
        }
    }

}
