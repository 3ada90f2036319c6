/*
 * Builds a RecyclerViewV wired to a related-data controller, model and change-utils on the first
 * call, then starts an initial load. Every later call returns that same view and only asks for a
 * DOWN_LOAD refresh. The business argument is not read, and the context only matters on the first
 * call.
 */
package com.jh.recommendcomponent.impl;

import android.content.Context;

import com.jh.recommendcomponent.controller.RelatedDataController;
import com.jh.recommendcomponent.interfaces.IChageUtilsInit;
import com.jh.recommendcomponent.model.RelatedDataModel;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.view.RecyclerViewV;
import com.jh.recommendcomponentinterface.interfaces.INewRelatedView;

public class NewRelatedView  implements INewRelatedView {

	private IChageUtilsInit iChageUtilsInit;
	RecyclerViewV myRecommendView = null;

	@Override
	public Object getRelatedView(Context context,String business) {
		// Build-once guard: the view, controller and model are created a single time per
		// NewRelatedView instance.
		if (myRecommendView == null) {
			RelatedDataController mController = new RelatedDataController(
					context);
			RelatedDataModel mModel = new RelatedDataModel();
			mController.setmIBaseModel(mModel);
			iChageUtilsInit = new RelatedDataChangeUtils(context,
					mController, mModel);
			myRecommendView = new RecyclerViewV(context);
			// The change-utils is handed to the view through two setters, and the view is
			// registered as its IViewAction so load results can reach it.
			myRecommendView.setiChageUtilsInit(iChageUtilsInit);
			if (iChageUtilsInit != null) {
				myRecommendView.setChageUtils(iChageUtilsInit);
				iChageUtilsInit.setViews(myRecommendView);
			}
			myRecommendView.getData(ActionTypeEnum.INIT_LOAD);
		}else if (myRecommendView != null) {
			myRecommendView.getData(ActionTypeEnum.DOWN_LOAD);	
		}
		return myRecommendView;
	}
}
