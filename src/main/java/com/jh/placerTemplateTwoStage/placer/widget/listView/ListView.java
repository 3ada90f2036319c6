/*
 * Adapts the base list widget to the two-stage template by reacting to bus events. Refresh
 * requests of either kind become one half-second-delayed message on the inherited handler. A
 * successful ListViewEvent posts a stop event, then either shows the footer or drops the second
 * child, depending on whether loading finished.
 */
package com.jh.placerTemplateTwoStage.placer.widget.listView;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jh.eventControler.EventControler;
import com.jh.placerTemplate.analytical.layout.model.Widget;
import com.jh.placerTemplateTwoStage.Interface.IrectangleTwoStageActivity;
import com.jh.placerTemplateTwoStage.utils.RefreshEvent;
import com.jh.templateinterface.event.ListViewEvent;
import com.jh.templateinterface.event.RefreshListViewEvent;
import com.jh.templateinterface.event.StopRefreshListViewEvent;

public class ListView extends com.jh.placerTemplate.placer.widget.listView.ListView{
	
	public ListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListView(Context context) {
		super(context);
	}
	
	public ListView(Context context, Widget widget) {
		super(context, widget);
	}
	
	protected void init(){
		super.init();
		// Turns refresh and load-more back on in the host activity; any other context is left
		// alone.
		if(context != null && context instanceof IrectangleTwoStageActivity){
			IrectangleTwoStageActivity i = (IrectangleTwoStageActivity)context;
			i.setNoRefresh(false);
			i.setNoAddMore(false);
		}
	}
	
	@Override
	public String getWidgetID() {
		return widget.id;
	}

	@Override
	public void notify$() {

	}
	
	@Override
	public void onEventMainThread(RefreshListViewEvent event){
		if(event.isTwo()){
			Message msg = new Message();
			msg.obj = event;
			// A new Message has what 0, so removing 0 drops a request that is still pending:
			// several events within 500 ms yield one delivery.
			handler.removeMessages(0);
			handler.sendMessageDelayed(msg, 500);
		}
	}
	
	public void onEventMainThread(RefreshEvent event){
		Message msg = new Message();
		// Takes the same path as the two-stage event, with refresh type 1.
		RefreshListViewEvent refreshEvent = new RefreshListViewEvent("",0);
		refreshEvent.setTwo(true);
		refreshEvent.setRefreshType(1);
		msg.obj = refreshEvent;
		handler.removeMessages(0);
		handler.sendMessageDelayed(msg, 500);
	}
	
	@Override
	public void onEventMainThread(ListViewEvent event){
		if (event.isSuccess()) {
			StopRefreshListViewEvent lEvent = new StopRefreshListViewEvent("",0);
			lEvent.setTwo(true);
			lEvent.setLoad(event.isLoaded());
			EventControler.getDefault().post(lEvent);
			if (!event.isLoaded()) {
				// addView throws if the footer still has a parent, so it is detached from its
				// current parent first.
				ViewParent parent = lv.getFooterView().getParent();
				if(parent != null){
					((ViewGroup)parent).removeView(lv.getFooterView());
				}
				addView(lv.getFooterView());
			}else {
				try {
					// Any exception here is caught and printed, so the event handler still returns
					// normally.
					removeViewAt(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
