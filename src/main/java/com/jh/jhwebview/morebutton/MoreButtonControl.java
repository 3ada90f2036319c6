/*
 * Handles a web page's request to configure the more button. The JSON is parsed into a business
 * wrapper, and its inner businessJson is parsed into MoreButtonControlDTO. The result goes to the
 * web view's MoreButtonHelper, which passes it on to its callback.
 */
package com.jh.jhwebview.morebutton;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.jhwebview.dto.WVBusinessDTO;
import com.jh.jhwebview.view.JHWebView;
import com.jh.util.GsonUtil;

public class MoreButtonControl implements IBusinessDeal{
	private String TAG = getClass().getName();
	private JHWebView mView;
	public MoreButtonControl(JHWebView view){
		mView = view;
	}
	@Override
	public void onStart(Activity activity,String json,String urlTag) {
		WVBusinessDTO wvBusinessDTO = GsonUtil.parseMessage(json, WVBusinessDTO.class);
		// If any step fails, it logs an error and returns without touching the menu.
		if(wvBusinessDTO != null && !TextUtils.isEmpty(wvBusinessDTO.getBusinessJson())){
			MoreButtonControlDTO moreButtonControlDTO = GsonUtil.parseMessage(wvBusinessDTO.getBusinessJson(), MoreButtonControlDTO.class);
			if(moreButtonControlDTO == null){
				Log.e(TAG, "businessJson to MoreButtonControlDTO is null");
				return;
			}
			MoreButtonHelper moreButtonHelper = mView.getMoreButtonHelper();
			if(moreButtonHelper == null){
				Log.e(TAG, "get MoreButtonHelper is null");
				return;
			}
			moreButtonHelper.controlMoreButton(moreButtonControlDTO.getShowMoreButton(), moreButtonControlDTO.getShowItemViews(), moreButtonControlDTO.getHiddenItemViews());
		}else {
			Log.e(TAG, "businessJson is null");
		}
		
	}

	/**
	 * Back and destroy need no cleanup, because the only state held is the view reference.
	 */
	@Override
	public void onBack() {
	}

	@Override
	public void onDestory() {
	}

}
