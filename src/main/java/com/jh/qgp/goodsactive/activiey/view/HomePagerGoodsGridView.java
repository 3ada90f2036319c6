/*
 * A LinearLayout that inflates a grid layout into itself and hooks a scroll listener to that grid,
 * all at construction. Each time it is attached to a window, it registers with the shared event
 * controller, builds a fresh model and controller, and asks the controller for initial data.
 * Detaching unregisters it. When scrolling stops, it updates the footer and may request another
 * page.
 */
package com.jh.qgp.goodsactive.activiey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jh.eventControler.EventControler;
import com.jh.framework.interfaces.InitViews;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsactive.adapter.HomePagerGoodsListAdapter;
import com.jh.qgp.goodsactive.control.HomePagerGoodsListController;
import com.jh.qgp.goodsactive.model.HomePagerGoodsListModel;
import com.pelmedor.commonlib.R;

public class HomePagerGoodsGridView extends LinearLayout implements InitViews{
    private Context mContext;
    private GridView gridView;
    private View currentView;
    private boolean isAutoLoadMore;
    private EventControler mEventControler;
    private HomePagerGoodsListModel mModel;
    private HomePagerGoodsListController mController;
    private HomePagerGoodsListAdapter adapter;
	
	public HomePagerGoodsGridView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}
	
	public HomePagerGoodsGridView(Context context, AttributeSet set){
		super(context, set);
		this.mContext = context;
		initView();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		 // The controller gets its event handler and model before getInitInfo runs. A new model
		 // and controller are built on every attach, so detaching and re-attaching repeats the
		 // initial request.
		 mEventControler = CoreApi.getInstance().getEventControler();
	        mEventControler.register(this);
	        mModel = new HomePagerGoodsListModel();
	        mController = new HomePagerGoodsListController(null);
	        mController.setEventHandler(mEventControler);
	        mController.setmIBaseModel(mModel);
	        mController.getInitInfo();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// mEventControler is only assigned in onAttachedToWindow, so this relies on an earlier
		// attach having registered the view.
		mEventControler.unregister(this);
	}
	
	private void initView(){
		// With attachToRoot true, the layout is added as children of this view and inflate returns
		// this view itself, so currentView is this LinearLayout and lookups search the inflated
		// children.
		currentView = LayoutInflater.from(mContext).inflate(R.layout.qgp_gridview_goodshomepager,this,true);
		// getViews must run before setListeners, because setListeners dereferences gridView.
		getViews();
		setViews();
		setListeners();
	}

	@Override
	public void getViews() {
		gridView  = (GridView)currentView.findViewById(R.id.gridview);
	}

	@Override
	public void setViews() {
		
	}

	@Override
	public void setListeners() {
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    int itemCount = view.getCount();
                    int lastItemID = view.getLastVisiblePosition();
                    // Lists with more than 20000 items skip both the footer update and the
                    // load-more check.
                    if (itemCount > 20000) {
                        break;
                    }
                    showFootView();
                    // load the next page when the list stops near its end
                    if (isAutoLoadMore) {
                        // Example: with 40 items, a last visible position of 37, 38 or 39 triggers
                        // loading. The check is lastItemID >= 37.
                        if (lastItemID >= itemCount - 3) {
                            loadMoreData();
                        }
                    }
                    break;
            }
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}
	protected void loadMoreData() {
		
	}

	/**
	 * The footer is hidden while auto-loading is on and shown otherwise. Nothing happens until an
	 * adapter exists.
	 */
	protected void showFootView() {
        if (adapter != null) {
            if (isAutoLoadMore) {
                adapter.showFooterView(View.GONE);
            } else {
                adapter.showFooterView(View.VISIBLE);
            }
        }
	}
}
