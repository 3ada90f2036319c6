/*
 * Two-stage variant of the base layout widget that turns refresh on in the host activity and
 * handles refresh through RefreshEvent only. On a RefreshEvent it puts the current content view
 * back into the placer container. Five seconds later it posts a two-stage StopRefreshListViewEvent
 * through its own handler.
 */
package com.jh.placerTemplateTwoStage.placer.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.jh.eventControler.EventControler;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplateTwoStage.Interface.IrectangleTwoStageActivity;
import com.jh.placerTemplateTwoStage.utils.RefreshEvent;
import com.jh.templateinterface.event.RefreshListViewEvent;
import com.jh.templateinterface.event.StopRefreshListViewEvent;

public class LayoutView extends com.jh.placerTemplate.placer.widget.view.LayoutView {
	
	public LayoutView(Context context) {
		super(context);
	}
	
	public LayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LayoutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public LayoutView(Context context, Widget widget) {
		super(context, widget);
		if(context != null && context instanceof IrectangleTwoStageActivity){
			IrectangleTwoStageActivity i = (IrectangleTwoStageActivity)context;
			i.setNoRefresh(false);
		}
	}
	
	public void reNotify$(){

	}
	
	public void initView$(Widget widget){
		super.initView$(widget);
	}

	@Override
	public String getWidgetID() {
		// No widget id is reported for this container.
		return null;
	}
	@Override
	public void onEventMainThread(RefreshListViewEvent event) {
	}
	
	public void onEventMainThread(RefreshEvent event) {
		View cView = getView();
		// Content is swapped only when both the view and the container exist; the stop event is
		// scheduled either way.
		if(cView != null && ll_placer_view!= null){
			ll_placer_view.removeAllViews();
			ll_placer_view.addView(cView);
		}
		// Earlier pending messages are not removed, so each RefreshEvent yields its own stop
		// event.
		handler.sendEmptyMessageDelayed(0, 5000);
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			StopRefreshListViewEvent event  = new StopRefreshListViewEvent("",0);
			event.setTwo(true);
			EventControler.getDefault().post(event);
			
		}
	};
}
