/*
 * Answers a web page's request to refresh its parent page by posting an OnParentPageRefreshEvent
 * on the EventControler bus. The activity, JSON and tag go unused, and the lifecycle callbacks do
 * nothing.
 */
package com.jh.jhwebview.oalogin;

import android.app.Activity;
import android.content.Context;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.templateinterface.event.OnParentPageRefreshEvent;

public class RefreshParentPageControl implements IBusinessDeal {
	private Context context;

	@Override
	public void onStart(Activity context, String strJson,String urlTag ) {
		OnParentPageRefreshEvent event = new OnParentPageRefreshEvent();
		EventControler.getDefault().post(event);
	}

	@Override
	public void onBack() {

	}

	@Override
	public void onDestory() {
	}

}
