/*
 * Turns a web page's go-back request into an OnPagerGoBackEvent posted on the shared
 * EventControler bus. The JSON and URL tag are ignored, and onBack and onDestory do nothing.
 */
package com.jh.jhwebview.oalogin;

import android.app.Activity;
import android.content.Context;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.templateinterface.event.OnPagerGoBackEvent;

public class GoBackControl implements IBusinessDeal {
	private Context context;

	@Override
	public void onStart(Activity context, String strJson,String urlTag ) {
		this.context=context;
		OnPagerGoBackEvent event=new OnPagerGoBackEvent();
		EventControler.getDefault().post(event);
	}

	@Override
	public void onBack() {

	}

	@Override
	public void onDestory() {
	}

}
