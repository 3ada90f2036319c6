/*
 * Process-wide factory and registry for widget views. draw() maps each parsed Widget model to its
 * matching view class and records every view it creates as an INotifyData subscriber. notifyData()
 * later calls notify$ on all of them in creation order. Carousel views are also kept in a list
 * exposed through getViews(), and list views in a map keyed by widget id. clean() empties the
 * registries and drops the singleton, so the next getInstance() builds a fresh controller.
 */
package com.jh.placerTemplateTwoStage.placer;

import android.content.Context;
import android.view.View;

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
import com.jh.placerTemplate.placer.INotifyData;
import com.jh.placerTemplateTwoStage.placer.widget.bottomMenu.view.NewsMainMenuView;
import com.jh.placerTemplateTwoStage.placer.widget.carouselFigureView.CarouselFigureView;
import com.jh.placerTemplateTwoStage.placer.widget.gridView.GridView;
import com.jh.placerTemplateTwoStage.placer.widget.imageView.ImageView;
import com.jh.placerTemplateTwoStage.placer.widget.listView.ListView;
import com.jh.placerTemplateTwoStage.placer.widget.scrollView.ScrollView;
import com.jh.placerTemplateTwoStage.placer.widget.textView.TextView;
import com.jh.placerTemplateTwoStage.placer.widget.titleView.TitleView;
import com.jh.placerTemplateTwoStage.placer.widget.view.LayoutView;
import com.jh.templateinterface.menu.clickbinder.MenuBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 小部件采集处理器
 * 
 */
public class WidgetControler implements Isubscribe {
	private static WidgetControler instance = null;
	private ArrayList<INotifyData> notifys = new ArrayList<INotifyData>();
	private MenuBinder menuBinder;
	private Context context; 
	
	private WidgetControler(Context context) {
		this.context=context;
		menuBinder = new MenuBinder(this.context);
	}

	/**
	 * The context passed here is used only when no instance exists yet; later calls get the
	 * existing controller whatever their argument.
	 */
	public synchronized static WidgetControler getInstance(Context context) {
		if (instance == null) {
			instance = new WidgetControler(context);
		}
		return instance;
	}
	
	/**
	 * 绘制widget
	 * 
	 * @param widget
	 * @param context
	 * @return
	 */
	public View draw(Widget widget, Context context) {
		// The type checks are independent ifs rather than an else-chain, so a widget matching
		// several types keeps the view from the last matching check. A widget matching none leaves
		// view null.
		INotifyData view = null;
		if (widget instanceof Image) {
			view = new ImageView(context, widget);
		}
		if (widget instanceof BottomMenu) {
			view = new NewsMainMenuView(context, widget);
		}
		if (widget instanceof Text) {
			view = new TextView(context, widget);
		}
		if (widget instanceof CarouselFigure) {
			view = new CarouselFigureView(context, widget);
			views.add(view);
		}
		
		if (widget instanceof Grid) {
			view = new GridView(context, widget);
		}
		if (widget instanceof List) {
			view = new ListView(context, widget);
			// A later list widget with the same id replaces the earlier entry.
			mapListView .put(widget.id, view);
		}
		if (widget instanceof Layout) {
			view = new LayoutView(context,widget);
		}
		if (widget instanceof Scroll) {
			view=new ScrollView(context,widget);
		}
		if(widget instanceof Title){
			view=new com.jh.placerTemplateTwoStage.placer.widget.titleView.TitleView(context,widget);
		}
		if(widget instanceof WebView){
			view=new com.jh.placerTemplateTwoStage.placer.widget.webView.WebView(context,widget);
		}
		// subscribe ignores null, so unmatched widgets are not registered and the method returns
		// null.
		subscribe(view);
		
		return (View) view;
	}
private Map<String, INotifyData > mapListView=new HashMap<String, INotifyData>();
	
	public void notifyData(){
		for (INotifyData notify : notifys) {
			notify.notify$();
		}
		
	}
	
	/**
	 * 订阅
	 */
	@Override
	public void subscribe(INotifyData target) {
		// Duplicates are not filtered; subscribing the same target twice makes notifyData() notify
		// it twice.
		if(target!=null){
			notifys.add(target);
		}
	}

	public MenuBinder getMenuBinder() {
		return menuBinder;
	}
	
	private ArrayList<INotifyData> views=new ArrayList<INotifyData>();
	public ArrayList<INotifyData> getViews(){
		return views;
	}
	
	/**
	 * Afterwards the old instance has no context or menu binder, so callers must fetch a new one
	 * through getInstance.
	 */
	public void clean(){
		if(null!=notifys&&notifys.size()>0){
			notifys.clear();
		}
		
		if(null!=views&&views.size()>0){
			views.clear();
		}
		context=null;
		menuBinder=null;
		instance=null;
	}
}
