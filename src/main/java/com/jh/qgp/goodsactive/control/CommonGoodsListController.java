/*
 * Fragment controller for a commodity list that can be reloaded, paged, sorted and filtered. Every
 * load, sort and filter action funnels into getDataInfo with its own ActionModeEnum: the model
 * turns that mode into the GoodListMainDTO request, and the same mode is written back to the model
 * when GetWebDataTask answers. A successful response carries a commodity list and an app info
 * list. Both go to the model, and then the shared RefreshDataEvent is posted through
 * mEventHandler. New pages are handed over as received; unlike the appointment list, no items are
 * removed by id on up-load.
 */
package com.jh.qgp.goodsactive.control;

import android.app.Activity;
import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPFragmentController;
import com.jh.qgp.callback.IExtraCommonAction;
import com.jh.qgp.callback.IOrderByGoodsListAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.dto.category.AppNameResNewDTO;
import com.jh.qgp.goods.dto.common.GoodListMainDTO;
import com.jh.qgp.goods.task.GetWebDataTask;
import com.jh.qgp.goodsactive.dto.ComdtyListResultCDTO;
import com.jh.qgp.goodsactive.interfaces.GoodsShowInterface;
import com.jh.qgp.goodsactive.model.CommonGoodsListModel;
import com.jh.qgp.utils.HttpUtils;

import java.util.List;

/**
 * 功能描述：分离商品列表共用控制类
 * 
 */

public class CommonGoodsListController extends
		BaseQGPFragmentController<CommonGoodsListModel> implements
        IOrderByGoodsListAction, IExtraCommonAction {
	public Context context;
	/**
	 * Reused for every response; its flag and message are overwritten before each post.
	 */
	private RefreshDataEvent refreshDataEvent;

	public CommonGoodsListController(Context context) {
		super(context);
		this.context = context;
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
	 * Single path for all actions, so the mode alone decides the request contents and how the
	 * model treats the reply.
	 */
	private void getDataInfo(GoodListMainDTO goodListReqDTO,
			final ActionModeEnum reLoad) {
		addTask(new GetWebDataTask(AppSystem.getInstance().getContext(),
				new IGetDataCallBack<ComdtyListResultCDTO>() {

					@Override
					public void getDataSuccess(ComdtyListResultCDTO result,
							String flag) {
						// A null response, a null commodity list or an empty one all count as
						// success with NO_DATA. In that case the app info list is ignored as well.
						if (result != null && result.getComdtyList() != null
								&& result.getComdtyList().size() > 0) {
							// With 20 or more commodities the message is AUTO_DATA; with 1 to 19
							// it is cleared to null.
							if (result.getComdtyList().size() >= 20) {
								refreshDataEvent
										.setErrorMsg(RefreshDataEvent.AUTO_DATA);
							} else {
								refreshDataEvent.setErrorMsg(null);
							}
							List<AppNameResNewDTO> appNameResNewDTOs = result.getAppInfoList();
							// The app info list is forwarded, with the mode, only when it is
							// non-empty, so a missing or empty list keeps whatever the model
							// already holds.
							if (appNameResNewDTOs != null && appNameResNewDTOs.size() > 0) {
								mModel.setAppInfoList(result.getAppInfoList(), reLoad);
							}
							mModel.setGoodListResDTOs(result.getComdtyList());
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
						// Failure records the mode and error text but leaves both model lists
						// unchanged.
						mModel.setMode(reLoad);
						refreshDataEvent.setSuccess(false);
						refreshDataEvent.setErrorMsg(errmsg);
						mEventHandler.post(refreshDataEvent);
					}
				}, HttpUtils.getGoodsListUrl(), "获取普通商品列表失败",
				ComdtyListResultCDTO.class, false, null, goodListReqDTO));
	}

	/**
	 * Copies the name and id read from the activity into the model.
	 */
	public void initIntentData(Activity activity) {
		String commonName = GoodsShowInterface.getCommonName(activity);
		mModel.setCommonName(commonName);

		String commonId = GoodsShowInterface.getCommonId(activity);
		mModel.setCommonId(commonId);
	}

	/**
	 * The sort entry points reuse the load pipeline: NOR_LOAD, SALE_LOAD, ASC_LOAD, DESC_LOAD and
	 * FILTER differ only in the request the model builds.
	 */
	@Override
	public void NorSort(Object object) {
		getDataInfo(mModel.getGoodListReqInfo(ActionModeEnum.NOR_LOAD),
				ActionModeEnum.NOR_LOAD);
	}

	@Override
	public void salesSort() {
		getDataInfo(mModel.getGoodListReqInfo(ActionModeEnum.SALE_LOAD),
				ActionModeEnum.SALE_LOAD);
	}

	@Override
	public void priceSort() {
		getDataInfo(mModel.getGoodListReqInfo(ActionModeEnum.ASC_LOAD),
				ActionModeEnum.ASC_LOAD);
	}

    public void priceDescSort() {
        getDataInfo(mModel.getGoodListReqInfo(ActionModeEnum.DESC_LOAD),
                ActionModeEnum.DESC_LOAD);
    }

	@Override
	public void moreChooseSort() {
		getDataInfo(mModel.getGoodListReqInfo(ActionModeEnum.FILTER), ActionModeEnum.FILTER);
	}

}
