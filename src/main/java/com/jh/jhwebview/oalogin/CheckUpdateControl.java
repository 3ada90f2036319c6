/*
 * Bridges a web page's update-check request to the app. Each start builds a CheckUpdateView on the
 * calling activity and fires its click listener, passing the held WebView as the clicked view.
 */
package com.jh.jhwebview.oalogin;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.jh.common.about.view.CheckUpdateView;
import com.jh.jhwebview.dto.IBusinessDeal;

public class CheckUpdateControl implements IBusinessDeal {
	private WebView mView;
	private Context context;

	public CheckUpdateControl(WebView view) {
		super();
		this.mView = view;
	}

	@Override
	public void onStart(Activity context, String strJson,String urlTag ) {
		this.context=context;
		CheckUpdateView view=new CheckUpdateView(context);
		view.onClickListener.onClick(mView);
	}

	@Override
	public void onBack() {

	}

	@Override
	public void onDestory() {
	}
}
