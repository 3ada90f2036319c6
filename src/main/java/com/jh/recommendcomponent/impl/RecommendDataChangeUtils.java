/*
 * Sits between a recommend controller and the view. The view's getData maps an ActionTypeEnum to
 * the controller's init, refresh or load-more request, and results arrive as a ViewRefreshEvent
 * through onEventMainThread once this object is on the event bus. On success it takes the model's
 * list and tells the view to redraw. On failure, or on an empty network result, it falls back to
 * the list in RCDb, and shows a no-data text if that list is also empty. IDataBind and
 * getItemDataBind both read recommendViewDTOs, so what the view shows changes only when
 * showViewLoadSuccess swaps that reference.
 */
package com.jh.recommendcomponent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.controller.RecommendDataController;
import com.jh.recommendcomponent.db.RCDb;
import com.jh.recommendcomponent.dto.CommodityDTO;
import com.jh.recommendcomponent.dto.RecommendViewDTO;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.event.ViewRefreshEvent;
import com.jh.recommendcomponent.interfaces.IChageUtilsInit;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.model.RecommendDataModel;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendDataChangeUtils implements IChageUtilsInit, IViewAction {

	private RecommendDataController mController;
	private RecommendDataModel mModel;
	private Context mContext;
	private List<RecommendViewDTO> recommendViewDTOsCache;
	/**
	 * Starts as an empty list rather than null, so getDataCount reports 0 before the first load.
	 */
	private List<RecommendViewDTO> recommendViewDTOs = new ArrayList<RecommendViewDTO>();
	private IViewAction iViewAction;

	public RecommendDataChangeUtils(Context context,
			RecommendDataController controller, RecommendDataModel model) {
		mController = controller;
		mModel = model;
		mContext = context;
	}

	@Override
	public void setViews(Object views) {
		// The argument must implement IViewAction, otherwise a ClassCastException is thrown; until
		// this is set, every show call does nothing.
		iViewAction = (IViewAction) views;
	}

	@Override
	public void showWebFailed() {
		if (iViewAction != null) {
			iViewAction.showWebFailed();
		}
	}

	@Override
	public void showNoDataView(String text) {
		if (iViewAction != null) {
			iViewAction.showNoDataView(text);
		}
	}

	@Override
	public void showView(boolean autoLoadMore, boolean isSuccess, String errorMsg) {
		if (iViewAction != null) {
			iViewAction.showView(autoLoadMore,isSuccess,errorMsg);
		}
	}

	@Override
	public void getData(Object object) {
		// A null or unlisted action starts no request.
		ActionTypeEnum actionTypeEnum = (ActionTypeEnum) object;
		if (ActionTypeEnum.INIT_LOAD.equals(actionTypeEnum)) {// 初始化加载
			mController.getInitInfo();
		} else if (ActionTypeEnum.DOWN_LOAD.equals(actionTypeEnum)) {// 刷新
			mController.getInfoDown();
		} else if (ActionTypeEnum.UP_LOAD.equals(actionTypeEnum)) {// 加载更多
			mController.getInfoUp();
		}
	}

	@Override
	public IDataBind getDataBind() {
		return new IDataBind() {

			@Override
			public Object getItem(int posttion) {
				// Out-of-range positions return null; with 3 items, positions 0 to 2 return items
				// and position 3 returns null.
				if (recommendViewDTOs == null
						|| posttion > recommendViewDTOs.size() - 1) {
					return null;
				}
				return recommendViewDTOs.get(posttion);
			}

			@Override
			public int getDataCount() {
				if (recommendViewDTOs != null) {
					return recommendViewDTOs.size();
				}
				return 0;
			}
		};
	}

	private void getDataFromLocal() {
		// The cached list is pushed into the model first so that showViewLoadSuccess reads it back
		// as the displayed list.
		recommendViewDTOsCache = RCDb.getInstance().getSGLs();
		if (recommendViewDTOsCache != null && recommendViewDTOsCache.size() > 0) {
			mModel.setRecommendViewDTOs(recommendViewDTOsCache);
			showViewLoadSuccess();
				showView(false,true,null);
		} else {
			showNoDataView(mContext.getResources().getString(
					R.string.no_data_text));
		}
	}

	public void onEventMainThread(ViewRefreshEvent event) {
		if (event.isSuccess()) {
			// A successful event carrying NO_DATA means the network gave nothing new, so the local
			// cache is shown instead.
			if (event.getErrorMsg() != null
					&& event.getErrorMsg().equals(ViewRefreshEvent.NO_DATA)) {
				getDataFromLocal();
			} else {// 网络获取到了数据
				showViewLoadSuccess();
				showView(false,true,null);
			}
		} else {
			showViewLoadFailed(event.getErrorMsg());
		}
	}

	private void showViewLoadFailed(String errorStr) {
		// Only this exact error string shows the web-failed view; every failure still goes on to
		// try the local cache.
		if (!TextUtils.isEmpty(errorStr) && errorStr.equals("\u65e0\u7f51\u7edc")) {
			showWebFailed();
		}
		getDataFromLocal();
	}

	// 从model中取出要显示的数据
	private void showViewLoadSuccess() {
		recommendViewDTOs = mModel.getRecommendViewDTOs();
	}

	@Override
	public ViewDisPlayDTO getItemDataBind(int posttion) {
		ViewDisPlayDTO viewDisPlayDTO = new ViewDisPlayDTO();
		// The item's JSON is parsed into a CommodityDTO; if parsing yields null, an empty
		// ViewDisPlayDTO is returned.
		String bizJsonStr = recommendViewDTOs.get(posttion).getBizJsonStr();
		CommodityDTO commodityDTO = GsonUtil.parseMessage(bizJsonStr,
				CommodityDTO.class);
		if (commodityDTO != null) {
			viewDisPlayDTO.setImageUrl(commodityDTO.getComdtyPic());
			viewDisPlayDTO.setName(commodityDTO.getComdtyName());
			viewDisPlayDTO.setPrice(commodityDTO.getPrice());
			viewDisPlayDTO.setItemId(commodityDTO.getComdtyId());
		}
		return viewDisPlayDTO;
	}
}
