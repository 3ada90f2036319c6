/*
 * Builds a RecyclerViewH for a business key and, when the key equals one of the two known
 * constants, wires it to a matching controller, model and change-utils object. The view and the
 * change-utils get references to each other, so view requests reach the controller and results
 * come back through the change-utils. register and unRegister add or remove that change-utils on
 * the EventControler bus, which is how its onEventMainThread handlers get refresh events; both do
 * nothing until a change-utils has been built.
 */
package com.jh.recommendcomponent.factory;

import android.content.Context;

import com.jh.eventControler.EventControler;
import com.jh.recommendcomponent.controller.RecommendDataController;
import com.jh.recommendcomponent.controller.RelatedDataController;
import com.jh.recommendcomponent.impl.RecommendDataChangeUtils;
import com.jh.recommendcomponent.impl.RelatedDataChangeUtils;
import com.jh.recommendcomponent.interfaces.IChageUtilsInit;
import com.jh.recommendcomponent.interfaces.IViewInit;
import com.jh.recommendcomponent.model.RecommendDataModel;
import com.jh.recommendcomponent.model.RelatedDataModel;
import com.jh.recommendcomponent.view.RecyclerViewH;
import com.jh.recommendcomponentinterface.constants.RecommendcomponentConstants;

/**
 * 根据业务类型生成相关view
 */
public class ViewFactory {

	/**
	 * Kept after getRecyclerViewH returns so that later register and unRegister calls act on the
	 * same object the view was wired to.
	 */
	private IChageUtilsInit iChageUtilsInit;
	private IViewInit iViewInit;

	/**
	 * 根据业务生成数据、model、viewH
	 */
	public RecyclerViewH getRecyclerViewH(Context context, String business) {
		if (RecommendcomponentConstants.Recommend.equals(business)) {
			RecommendDataController mController = new RecommendDataController(
					context);
			RecommendDataModel mModel = new RecommendDataModel();
			// The controller and the change-utils receive the same model instance.
			mController.setmIBaseModel(mModel);
			iChageUtilsInit = new RecommendDataChangeUtils(context,
					mController, mModel);
		} else if (RecommendcomponentConstants.RelateView.equals(business)) {
			RelatedDataController mController = new RelatedDataController(
					context);
			RelatedDataModel mModel = new RelatedDataModel();
			mController.setmIBaseModel(mModel);
			iChageUtilsInit = new RelatedDataChangeUtils(context,
					mController, mModel);
		}
		// The view is created for any business string; for an unmatched key it is returned without
		// being wired here.
		iViewInit = new RecyclerViewH(context, business);
		if (iChageUtilsInit != null) {
			// Two-way link: the view calls into the change-utils, and the change-utils calls back
			// into the view.
			iViewInit.setChageUtils(iChageUtilsInit);
			iChageUtilsInit.setViews(iViewInit);
		}
		return (RecyclerViewH) iViewInit;
	}

	public void unRegister() {
		if (iChageUtilsInit != null) {
			EventControler.getDefault().unregister(iChageUtilsInit);
		}
	}
	public void register() {
		if (iChageUtilsInit != null) {
			EventControler.getDefault().register(iChageUtilsInit);
		}
	}
}
