/*
 * A vertical LinearLayout that hosts one inner list, chosen from the main-menu item whose id
 * matches the widget's id and added as its only child. The Widget constructor and initView$ both
 * cast the widget to List, call init to build or replace the inner list, then call initView to
 * apply margins, padding and weight. While attached, the view is subscribed to the event bus.
 * Refresh events are debounced through a Handler into refreshList, and list-load events post a
 * stop-refresh event and then add or remove the inner list's footer view.
 */
package com.jh.placerTemplate.placer.widget.listView;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.jh.activitycomponentinterface.constants.ActivitycomponenConstants;
import com.jh.activitycomponentinterface.interfaces.INewActivityView;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.newsinterface.constants.NewsConstants;
import com.jh.newsinterface.interfaces.INewsActive;
import com.jh.placerTemplate.PlacerTemplateApp;
import com.jh.placerTemplate.analytical.layout.model.List;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.analytical.menu.MenuControllerImpl;
import com.jh.placerTemplate.placer.INotifyData;
import com.jh.recommendcomponentinterface.constants.RecommendcomponentConstants;
import com.jh.recommendcomponentinterface.interfaces.INewRelatedView;
import com.jh.shopgoodslistcomponentinterface.constants.ShopGoodsListcomponentConstants;
import com.jh.shopgoodslistcomponentinterface.interfaces.INewGridView;
import com.jh.templateinterface.event.ListViewEvent;
import com.jh.templateinterface.event.RefreshListViewEvent;
import com.jh.templateinterface.event.StopRefreshListViewEvent;
import com.jh.templateinterface.menu.clickbinder.JHMenuItem;
import com.jh.view.IListView;
import com.pelmedor.activite.view.QGPActiveListView;

import java.util.HashMap;

public class ListView extends LinearLayout implements INotifyData
{
	/**
	 * Inner list built by init; it is null when the widget id is empty or when no business branch
	 * produced a view.
	 */
	protected IListView lv = null;

	protected List widget;
	private HashMap<String, JHMenuItem> mainMenu;
	/**
	 * Id the current lv was built for; init compares it with widget.id to decide whether a rebuild
	 * is needed.
	 */
	private String oldId = null;
	protected Context context;


	public ListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
	}

	public ListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
	}

	public ListView(Context context)
	{
		super(context);
		
	}
	
	/**
	 * Here oldId equals widget.id, so init builds the list only because lv is still null.
	 */
	public ListView(Context context, Widget widget)
	{
		super(context);
		EventControler.getDefault().register(this);
		this.context = context;
		this.widget = (List) widget;
		oldId = this.widget.id;
		init();
		initView();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Unregistering first keeps a single subscription, since the constructor or initView$ may
		// already have registered this view.
		EventControler.getDefault().unregister(this);
		EventControler.getDefault().register(this);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventControler.getDefault().unregister(this);
	}
	
	private void initView(){
		// Full width, content height, and the widget's weight as its share of free space in a
		// weighted parent LinearLayout.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, widget.weight);

		params.setMargins(widget.marginLeft, widget.marginTop, widget.marginRight,
				widget.marginBottom);
		
		setOrientation(VERTICAL);
		setPadding(widget.paddingLeft, widget.paddingTop, widget.paddingRight,
				widget.paddingBottom);
		setLayoutParams(params);
		
		// Sets the static isHaveMenu flag each time the layout is applied.
		PlacerTemplateApp.isHaveMenu = true;
	}
	
	/**
	 * 初始化listview
	 */
	protected void init() {
		Log.i("zjd", "listinit" + System.currentTimeMillis());
		// An empty id drops the list and every child view, so later refresh and footer events find
		// lv null.
		if (TextUtils.isEmpty(widget.id)) {
			lv = null;
			this.removeAllViews();
			return;
		}
		// Rebuild only when the id changed or nothing was built yet; for example, initView$ with
		// the same id and a live lv keeps the existing list.
		if (!oldId.equals(widget.id) || lv == null) {
			if(MenuControllerImpl.getInstance()!=null){
				mainMenu = MenuControllerImpl.getInstance().getMainMenu();
			}

			// The item's business string picks the implementation, compared ignoring case; an
			// unmatched or missing item leaves lv as it was.
			JHMenuItem menuItem = mainMenu.get(widget.id);
			if (menuItem != null
					&& "BusinessActive".equalsIgnoreCase(menuItem.getBusiness())) {
				// 原来的列表先注销
				if (lv != null) {
					// Only this branch unregisters the previous list before replacing it.
					lv.unregister();
				}
				// 如果是促购汇
				lv = new QGPActiveListView(context);
			} else if (menuItem != null && "TradeActivity".equalsIgnoreCase(menuItem.getBusiness())) {
				// Component implementations are looked up by component name and interface name; a
				// null lookup leaves lv unchanged.
				INewActivityView iNewActivityView = (INewActivityView) ImplerControl.getInstance().getImpl(ActivitycomponenConstants.componentName, "INewActivityView", null);
				if (iNewActivityView != null) {
					lv = (IListView) iNewActivityView.getActivityView(context, widget.location);
				}
			}else if( menuItem != null && "ShopGoodsList".equalsIgnoreCase(menuItem.getBusiness()) ) {
				INewGridView iNewView = (INewGridView) ImplerControl.getInstance().getImpl(ShopGoodsListcomponentConstants.ShopGoodsListcomponent, "INewGridView", null);
				if(iNewView != null){
					lv = (IListView) iNewView.getActivityView(context, widget.location);
				}
			}else if( menuItem != null && "ShopGoodsGridView".equalsIgnoreCase(menuItem.getBusiness()) ) {
				// Differs from the ShopGoodsList branch only in passing "ShopGoodsGridView" as the
				// third lookup argument.
				INewGridView iNewView = (INewGridView) ImplerControl.getInstance().getImpl(ShopGoodsListcomponentConstants.ShopGoodsListcomponent, "INewGridView", "ShopGoodsGridView");
				if(iNewView != null){
					lv = (IListView) iNewView.getActivityView(context, widget.location);
				}
			}else if(menuItem != null && "GuessULikeGrid".equalsIgnoreCase(menuItem.getBusiness()) ){
				INewRelatedView iNewView = (INewRelatedView) ImplerControl.getInstance().getImpl(RecommendcomponentConstants.Recommendcomponent, "INewRelatedView", null);
				if(iNewView != null){
					lv = (IListView) iNewView.getRelatedView(context, widget.location);
				}
			}else if (menuItem != null && "JHTWRecommendList".equalsIgnoreCase(menuItem.getBusiness())) {
				INewsActive iNewView = (INewsActive) ImplerControl.getInstance().getImpl(NewsConstants.NEWS_COMPONENT_NAME, "INewsActive", null);
				if(iNewView != null){
					lv = (IListView) iNewView.getView(context);
				}
			}
			
			// Recorded even when nothing was built; a null lv still forces another attempt on the
			// next init.
			oldId = widget.id;

			if (lv != null) {
				// The list gets its location and click handling before it replaces all children,
				// becoming the child at index 0.
				lv.setListView(widget.location);
				lv.setItemClick();
				this.removeAllViews();
			    this.addView((View)lv);
			}
		}
	}

	@Override
	public String getWidgetID()
	{
		return widget.id;
	}

	@Override
	public void notify$()
	{
		
	}

	@Override
	public void reNotify$()
	{
		
	}

	@Override
	public void initView$(Widget widget)
	{
		EventControler.getDefault().unregister(this);
		EventControler.getDefault().register(this);
		this.widget = (List) widget;
		init();
		initView();
	}
	
	/**
	 * 延迟执行listview刷新
	 */
	protected Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			RefreshListViewEvent event = (RefreshListViewEvent) msg.obj;
			if (lv != null) {
				lv.refreshList(event.getRefreshType());
			}
		}
	};
	
	public void onEventMainThread(RefreshListViewEvent event) {
		// Events flagged isTwo are ignored here.
		if (!event.isTwo()) {
			Message msg = new Message();
			msg.obj = event;
			// The new Message has what 0, so removeMessages(0) drops any pending refresh: three
			// events 100 ms apart yield one refresh, 500 ms after the third.
			handler.removeMessages(0);
			handler.sendMessageDelayed(msg, 500);
		}
	}
	
	public void onEventMainThread(ListViewEvent event) {
		if (event.isSuccess()) {
			// Tells listeners the refresh finished and whether all data has loaded.
			StopRefreshListViewEvent lEvent = new StopRefreshListViewEvent(
					"", 0);
			lEvent.setLoad(event.isLoaded());
			EventControler.getDefault().post(lEvent);
			if (!event.isLoaded()) {
				// Not fully loaded: the footer is detached from any current parent, because a view
				// can have only one, and is then appended after the list at index 1.
				View footerView = lv != null ? lv.getFooterView() : null;
				if (footerView != null) {
					ViewParent parent = footerView.getParent();
					if (parent != null) {
						((ViewGroup) parent).removeView(footerView);
					}
					this.addView(footerView);
				}
			} else {
				try {
					// Fully loaded: removes the child at index 1, where the footer sits; the catch
					// absorbs the exception thrown when no such child exists.
					this.removeViewAt(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
