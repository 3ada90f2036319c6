package com.jh.recommendcomponent.impl;

import android.content.Context;

import com.jh.recommendcomponent.factory.ViewFactory;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.view.RecyclerViewH;
import com.jh.recommendcomponentinterface.interfaces.INewRecommendView;

public class NewRecommendView implements INewRecommendView {

	/**
	 * Lazy singleton without locking; it assumes every call comes from one thread.
	 */
	private static NewRecommendView instance = null;
	RecyclerViewH myRecommendView = null;
	private ViewFactory viewFactory;

	private NewRecommendView() {
		viewFactory = new ViewFactory();
	}

	public static NewRecommendView getInstance() {
		if (instance == null) {
			instance = new NewRecommendView();
		}
		return instance;
	}

	@Override
	public Object getRecommendView(Context context,String business) {
		// The first call from a context builds the view, so business is fixed from then on; later
		// calls from the same context reuse that view and trigger a DOWN_LOAD refresh.
		if (myRecommendView == null || myRecommendView.getContext() != context) {
			viewFactory = new ViewFactory();
			myRecommendView = viewFactory.getRecyclerViewH(context,business);
			// Hands over the factory that built the view, whose register and unRegister reach the
			// same utils.
			myRecommendView.setViewFactory(viewFactory);
			myRecommendView.getData(ActionTypeEnum.INIT_LOAD);
		}else if (myRecommendView != null) {
			myRecommendView.getData(ActionTypeEnum.DOWN_LOAD);	
		}
		return myRecommendView;
	}
}
