/*
 * Creates and reuses the Android views for parsed layout widgets, with one shared instance
 * obtained through getInstance. draw picks a view class by the widget's runtime type, records the
 * view under the widget's simple class name and subscribes it for notifyData. initMapDraw copies
 * that record into a pool. reDraw then takes views from the pool and re-initialises them with the
 * new widget, falling back to draw when the pool for that type is empty. clean empties the
 * subscriber lists, and clearAndDes also clears the maps, the context and the singleton.
 */
package com.jh.placerTemplate.placer;

import android.content.Context;
import android.view.View;

import com.jh.eventControler.EventControler;
import com.jh.placerTemplate.analytical.layout.model.BottomMenu;
import com.jh.placerTemplate.analytical.layout.model.CarouselFigure;
import com.jh.placerTemplate.analytical.layout.model.Grid;
import com.jh.placerTemplate.analytical.layout.model.Image;
import com.jh.placerTemplate.analytical.layout.model.Layout;
import com.jh.placerTemplate.analytical.layout.model.List;
import com.jh.placerTemplate.analytical.layout.model.Scroll;
import com.jh.placerTemplate.analytical.layout.model.Text;
import com.jh.placerTemplate.analytical.layout.model.Title;
import com.jh.placerTemplate.analytical.layout.model.WebView;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplate.placer.widget.bottomMenu.view.NewsMainMenuView;
import com.jh.placerTemplate.placer.widget.carouselFigureView.CarouselFigureView;
import com.jh.placerTemplate.placer.widget.gridView.GridView;
import com.jh.placerTemplate.placer.widget.imageView.ImageView;
import com.jh.placerTemplate.placer.widget.listView.ListView;
import com.jh.placerTemplate.placer.widget.scrollView.ScrollView;
import com.jh.placerTemplate.placer.widget.textView.TextView;
import com.jh.placerTemplate.placer.widget.titleView.TitleView;
import com.jh.placerTemplate.placer.widget.view.LayoutView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WidgetControler implements Isubscribe{

	/**
	 * Held by the singleton until clearAndDes sets it to null.
	 */
	private Context context;
	public Widget widget;
	
	/**
	 * Every view subscribed through draw, in order; notifyData calls notify$ on each one.
	 */
	private ArrayList<INotifyData> notifys = new ArrayList<INotifyData>();
	/**
	 * Holds only carousel views, and getViews returns this list itself rather than a copy.
	 */
	private ArrayList<INotifyData> views = new ArrayList<INotifyData>();
	
	/**
	 * Every view created by draw, keyed by the widget's simple class name such as "Image". reDraw
	 * never removes entries from it; only clearAndDes does.
	 */
	private Map<String,ArrayList<INotifyData>> map = new HashMap<String,ArrayList<INotifyData>>();
	/**
	 * Working pool that reDraw takes views from; initMapDraw rebuilds it from map.
	 */
	private Map<String,ArrayList<INotifyData>> map_draw = new HashMap<String,ArrayList<INotifyData>>();
	
	/**
	 * List views keyed by widget id; a repeated id replaces the earlier entry.
	 */
	private Map<String,INotifyData> mapListView = new HashMap<String,INotifyData>();
	
	public ArrayList<INotifyData> getViews() {
		return views;
	}

	public WidgetControler(Context context) {
		super();
		this.context = context;
	}

	private static WidgetControler instance = null;

	/**
	 * The context from the first call is kept, and later arguments are ignored until clearAndDes
	 * resets the instance.
	 */
	public static synchronized WidgetControler getInstance(Context context) {
		if (instance == null) {
			instance = new WidgetControler(context);
		}
		return instance;
	}

	/**
	 * The type checks are separate ifs, so if a widget matched several types the last match would
	 * win. A widget matching none leaves contentView null. That null is still recorded in map and
	 * returned, and subscribe skips it.
	 */
	public View draw(Widget widget) {
		INotifyData contentView = null;
		
		if (widget instanceof Image) {
			contentView = (INotifyData)new ImageView(context, widget);
		}
		if (widget instanceof BottomMenu) {
			contentView = (INotifyData)new NewsMainMenuView(context, widget);
		}
		if (widget instanceof Text) {
			contentView = (INotifyData)new TextView(context, widget);
		}
		//轮播图
		if (widget instanceof CarouselFigure) {
			contentView = (INotifyData)new CarouselFigureView(context, widget);
			// Carousel views are also registered with the EventControler event bus and kept in
			// views.
			EventControler.getDefault().register(contentView);
			views.add(contentView);
		}
		//表格
		if (widget instanceof Grid) {
			contentView = (INotifyData)new GridView(context, widget);
		}
		//列表
		if (widget instanceof List) {
			contentView = (INotifyData)new ListView(context, widget);
			mapListView.put(widget.id, contentView);
		}
		//滚动视图
		if (widget instanceof Scroll) {
			contentView = (INotifyData)new ScrollView(context, widget);
		}
		//头部标题
		if (widget instanceof Title) {
			contentView = (INotifyData)new TitleView(context, widget);
		}
		//layout
		if (widget instanceof Layout) {
			contentView = (INotifyData)new LayoutView(context, widget);
		}
		//新闻详情等页面
		if (widget instanceof WebView) {
			contentView = (INotifyData)new com.jh.placerTemplate.placer.widget.webView.WebView(context, widget);
		}
		
		//记录挂载的widget，便于复用
		if(map.get(widget.getClass().getSimpleName()) == null){
			ArrayList<INotifyData> array = new ArrayList<INotifyData>();
			map.put(widget.getClass().getSimpleName(), array);
		}
		map.get(widget.getClass().getSimpleName()).add(contentView);
		
		//添加订阅
		subscribe(contentView);
		
		return (View) contentView;
	}
	
	public void initMapDraw(){
		map_draw.clear();
		for(Map.Entry<String, ArrayList<INotifyData>> entry : map.entrySet()){
			ArrayList<INotifyData> array = new ArrayList<INotifyData>();
			array.addAll(entry.getValue());
			map_draw.put(entry.getKey(), array);
		}
	}
	
	public View reDraw(Widget widget){
		View view  = null;
		ArrayList<INotifyData> array = map_draw.get(widget.getClass().getSimpleName());
		if(array != null && array.size() > 0){
			// Takes the oldest pooled view of the same type and reinitialises it. Example: if map
			// holds two Image views, then after initMapDraw the first two reDraw calls for Image
			// reuse them in order, and a third creates a new view through draw, which also adds it
			// to map. A reused view is not subscribed again, so after clean it no longer receives
			// notifyData.
			INotifyData contentView = array.remove(0);
			contentView.initView$(widget);
			view = (View)contentView;
		}else{
			view = draw(widget);
		}
		
		return view;
	}
	
	public void notifyData(){
		for(INotifyData notify : notifys){
			notify.notify$();
		}
	}
	
	@Override
	public void subscribe(INotifyData imp) {
		if(imp == null)
			return;
		notifys.add(imp);
	}
	
	/**
	 * map, map_draw and mapListView are left intact, so pooled views can still be reused by
	 * reDraw.
	 */
	public void clean(){
		if(notifys != null){
			notifys.clear();
		}
		
		if(views != null){
			views.clear();
		}
	}
	
	/**
	 * After this call, the next getInstance builds a fresh controller that holds the context
	 * passed to it.
	 */
	public static void clearAndDes(){
		if(instance != null){
			instance.clean();
			instance.context = null;
			
			if(instance.map != null){
				instance.map.clear();
			}
			
			if(instance.map_draw != null){
				instance.map_draw.clear();
			}
			
			if(instance.mapListView != null){
				instance.mapListView.clear();
			}
			
			instance = null;
		}
	}
}
