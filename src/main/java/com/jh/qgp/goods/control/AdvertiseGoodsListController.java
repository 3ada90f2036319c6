/*
 * Loads an advertised-goods list into its model and reports the outcome by posting a
 * RefreshDataEvent. initIntentData reads the advertise name and a comma-separated id string from
 * the activity into the model, and getInfoDown later passes the model's advertise request to the
 * task. Only pull-down refresh issues a request; getInitInfo and getInfoUp do nothing. A single
 * event object is created in the constructor and reused for every post, so its fields are
 * overwritten on each result.
 */
package com.jh.qgp.goods.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.callback.ICommonAction;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.dto.advertise.AdvertiseGoodsResDTO;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.model.AdvertiseGoodsListModel;
import com.jh.qgp.goods.task.GetAdvertiseDataTask;
import com.jh.qgp.utils.HttpUtils;

import java.util.Arrays;
import java.util.List;

public class AdvertiseGoodsListController extends BaseQGPActivityController<AdvertiseGoodsListModel>
		implements ICommonAction {
	private Context context;
	private RefreshDataEvent refreshDataEvent;

	public AdvertiseGoodsListController(Context context) {
		super(context);
		this.context = context;
		refreshDataEvent = new RefreshDataEvent();
	}

	@Override
	public void getInitInfo() {

	}

	@Override
	public void getInfoUp(Object object) {

	}

	private String flag;
	public static String DOWN = "down";

	@Override
	public void getInfoDown(Object object) {
		flag = DOWN;
		// The callback tests the flag it is handed, not this field. Events are posted only when
		// that flag equals DOWN, while the model is updated on success whatever the flag is.
		addTask(new GetAdvertiseDataTask(AppSystem.getInstance().getContext(),
				new IGetDataCallBack<List<AdvertiseGoodsResDTO>>() {

					@Override
					public void getDataSuccess(List<AdvertiseGoodsResDTO> result, String flag) {
						// Mode 1 and the new list are stored only when rows arrived. An empty or
						// null result leaves the model untouched but still reports success, with
						// the "Refresh_result_null" message to tell the cases apart.
						if (result != null && result.size() > 0) {
							mModel.setMode(1);
							if (mModel.getGoodListResDTOs() != null) {
								mModel.getGoodListResDTOs().clear();
							}
							mModel.setGoodListResDTOs(result);
							if (!TextUtils.isEmpty(flag) && flag.equals(DOWN)) {
								refreshDataEvent.setErrorMsg(null);
								refreshDataEvent.setSuccess(true);
								mEventHandler.post(refreshDataEvent);
							}
						} else {
							if (!TextUtils.isEmpty(flag) && flag.equals(DOWN)) {
								refreshDataEvent.setSuccess(true);
								refreshDataEvent.setErrorMsg("Refresh_result_null");
								mEventHandler.post(refreshDataEvent);
							}
						}
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						if (!TextUtils.isEmpty(flag) && flag.equals(DOWN)) {
							refreshDataEvent.setSuccess(false);
							// Failure keeps the task's own error text, so the view gets whatever
							// message the task supplied.
							refreshDataEvent.setErrorMsg(errmsg);
							mEventHandler.post(refreshDataEvent);
						}
					}

				}, HttpUtils.getAdvertiseGoodsListUrl(), "获取广告列表失败", AdvertiseGoodsResDTO.class, true, flag,
				mModel.getReqAdvertiseInfo()));
	}

	public void initIntentData(Activity activity) {
		String AdvertiseName = GoodsShowInterfaceImpl.getAdvertiseName(activity);
		mModel.setAdvertiseName(AdvertiseName);
		String proActid = GoodsShowInterfaceImpl.getAdvertiseIds(activity);
		// An empty or null id string leaves the model's ids unset. Otherwise split yields one
		// entry per comma-separated token: "12,34" gives ["12","34"], "12,,34" keeps an empty
		// middle entry, and trailing empty tokens are dropped. Arrays.asList returns a fixed-size
		// list backed by the array.
		if(!TextUtils.isEmpty(proActid)){
			String[] arr = proActid.split(",");
			List<String> list= Arrays.asList(arr);
			mModel.setAdvertiseIds(list);
		}
	}
}
