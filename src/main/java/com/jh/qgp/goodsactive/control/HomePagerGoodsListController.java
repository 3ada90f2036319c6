/*
 * Loads a list of GoodListResDTO goods through GetWebDataTask and reports the outcome to the view
 * by posting one reused RefreshDataEvent. All four load actions pass their ActionModeEnum to
 * getDataInfo, which asks the model for the matching GoodListMainDTO and records the same mode on
 * the model once the task answers. Results are handed to the model as received: no dedup is done
 * and no activity data is read.
 */
package com.jh.qgp.goodsactive.control;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.dto.common.GoodListMainDTO;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.qgp.goods.task.GetWebDataTask;
import com.jh.qgp.goodsactive.model.HomePagerGoodsListModel;
import com.jh.qgp.utils.HttpUtils;

import java.util.List;

/**
 * 推荐商品列表
 */
public class HomePagerGoodsListController extends BaseQGPActivityController<HomePagerGoodsListModel> implements
		IExtraCommonAction {

	/**
	 * Reused for every response; flag and message are overwritten before each post.
	 */
	private RefreshDataEvent refreshDataEvent;

	public HomePagerGoodsListController(Context context) {
		super(context);
		refreshDataEvent = new RefreshDataEvent();
	}

	@Override
	public void reLoadData() {
		getDataInfo(mModel.getGoodListReqInfo(ActionModeEnum.RE_LOAD),
				ActionModeEnum.RE_LOAD);
	}

	@Override
	public void getInitInfo() {
		getDataInfo(mModel.getGoodListReqInfo(ActionModeEnum.INIT_LOAD),
				ActionModeEnum.INIT_LOAD);
	}

	@Override
	public void getInfoUp(Object object) {
		getDataInfo(mModel.getGoodListReqInfo(ActionModeEnum.UP_LOAD),
				ActionModeEnum.UP_LOAD);
	}

	@Override
	public void getInfoDown(Object object) {
		getDataInfo(mModel.getGoodListReqInfo(ActionModeEnum.DOWN_LOAD),
				ActionModeEnum.DOWN_LOAD);
	}

	/**
	 * reLoad is final so both callbacks can store the mode that triggered this request.
	 */
	private void getDataInfo(GoodListMainDTO goodListReqDTO,
			final ActionModeEnum reLoad) {
		addTask(new GetWebDataTask(AppSystem.getInstance().getContext(),
				new IGetDataCallBack<List<GoodListResDTO>>() {

					@Override
					public void getDataSuccess(List<GoodListResDTO> result,
							String flag) {
						// A null or empty list is still a success, marked NO_DATA, and leaves the
						// model's list alone.
						if (result != null && result.size() > 0) {
							// 20 or more items set AUTO_DATA; 1 to 19 clear the message to null.
							if (result.size() >= 20) {
								refreshDataEvent
										.setErrorMsg(RefreshDataEvent.AUTO_DATA);
							} else {
								refreshDataEvent.setErrorMsg(null);
							}
							mModel.setGoodListResDTOs(result);
						} else {
							refreshDataEvent
									.setErrorMsg(RefreshDataEvent.NO_DATA);
						}
						mModel.setMode(reLoad);
						refreshDataEvent.setSuccess(true);
						mEventHandler.post(refreshDataEvent);
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						// On failure the mode is still recorded, so the view knows which action
						// failed.
						mModel.setMode(reLoad);
						refreshDataEvent.setSuccess(false);
						refreshDataEvent.setErrorMsg(errmsg);
						mEventHandler.post(refreshDataEvent);
					}
				}, HttpUtils.getRecmdGoodsListUrl(), "获取推荐商品列表失败", GoodListResDTO.class, true,
				null, goodListReqDTO));
	}

}
