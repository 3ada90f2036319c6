/*
 * Does the same job as the recommend change-utils, this time for related items and
 * RelatedViewRefreshEvent. ActionTypeEnum requests go to the controller, and event results either
 * redraw the view from the model or fall back to the RCDb cache. Three things differ. The event's
 * action type is passed to the model when cached data is stored. A success flagged AUTO_DATA asks
 * the view to auto-load more. Items are RelatedDataContent objects copied field by field, with no
 * JSON parsing.
 */
package com.jh.recommendcomponent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.controller.RelatedDataController;
import com.jh.recommendcomponent.db.RCDb;
import com.jh.recommendcomponent.dto.RelatedDataContent;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.event.RelatedViewRefreshEvent;
import com.jh.recommendcomponent.interfaces.IChageUtilsInit;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.model.RelatedDataModel;
import com.jh.recommendcomponent.utils.ActionTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关数据操作类
 *
 */

public class RelatedDataChangeUtils  implements IChageUtilsInit,  IViewAction {

	private RelatedDataController mController;
	private RelatedDataModel mModel;
	private Context mContext;
	private List<RelatedDataContent> RelatedDataContentCache;
	/**
	 * This field has the same name as its element type. Where the name is used as an expression,
	 * such as RelatedDataContent.get, Java resolves it to this field; where it names a type, it
	 * resolves to the class.
	 */
	private List<RelatedDataContent> RelatedDataContent = new ArrayList<RelatedDataContent>();
	private IViewAction iViewAction;

	public RelatedDataChangeUtils(Context context,
			RelatedDataController controller, RelatedDataModel model) {
		mController = controller;
		mModel = model;
		mContext = context;
	}

	@Override
	public void setViews(Object views) {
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
	public void getData(Object obj) {
		ActionTypeEnum actionTypeEnum = (ActionTypeEnum) obj;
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
				// With 2 items, positions 0 and 1 return items and position 2 returns null.
				if (posttion > RelatedDataContent.size() - 1) {
					return null;
				}
				return RelatedDataContent.get(posttion);
			}

			@Override
			public int getDataCount() {
				if (RelatedDataContent == null) {
					return 0;
				}
				return RelatedDataContent.size();
			}
		};
	}

	private void getDataFromLocal(ActionTypeEnum actionTypeEnum) {
		RelatedDataContentCache = RCDb.getInstance().getRelatedDataContents();
		if (RelatedDataContentCache != null && RelatedDataContentCache.size() > 0) {
			// The model receives the current action type together with the cached list.
			mModel.setRelatedDataContents(actionTypeEnum,RelatedDataContentCache);
			showViewLoadSuccess();
			showView(false,true,null);
		} else {
			showNoDataView(mContext.getResources().getString(
					R.string.no_data_text));
		}
	}

	public void onEventMainThread(RelatedViewRefreshEvent event) {
		if (event.isSuccess()) {
			if (event.getErrorMsg() != null
					&& event.getErrorMsg().equals(RelatedViewRefreshEvent.NO_DATA)) {
				getDataFromLocal(event.getActionTypeEnum());
			} else {// 网络获取到了数据
				showViewLoadSuccess();
				// AUTO_DATA is read from the error-message slot of a successful event, and only
				// that value sets autoLoadMore to true.
				if(event.getErrorMsg() != null && event.getErrorMsg().equals(RelatedViewRefreshEvent.AUTO_DATA)){ // 自动加载更多数据
					showView(true,true,null);
				}else{
					showView(false,true,null);
				}
			}
		} else {
			showViewLoadFailed(event.getActionTypeEnum(), event.getErrorMsg());
		}
	}

	private void showViewLoadFailed(ActionTypeEnum actionTypeEnum, String errorStr) {
		// Only this exact error string shows the web-failed view before the local cache is tried.
		if (!TextUtils.isEmpty(errorStr) && errorStr.equals("\u65e0\u7f51\u7edc")) {
			showWebFailed();
		}
		getDataFromLocal(actionTypeEnum);
	}

	// 从model中取出要显示的数据
	private void showViewLoadSuccess() {
		if(mModel != null){
			// If there is no model, the previously shown list stays in place.
			RelatedDataContent = mModel.getRelatedDataContents();
		}
	}


	@Override
	public ViewDisPlayDTO getItemDataBind(int position) {
		ViewDisPlayDTO viewDisPlayDTO = new ViewDisPlayDTO();
		RelatedDataContent itemEntry = RelatedDataContent.get(position);
		if(itemEntry != null){
			// If a setter throws NumberFormatException, the fields already set are kept and the
			// partly filled DTO is still returned.
			try {
				viewDisPlayDTO.setPrice(itemEntry.getPrice());
				viewDisPlayDTO.setImageUrl(itemEntry.getIcon());
				viewDisPlayDTO.setItemId(itemEntry.getItemid());
				viewDisPlayDTO.setName(itemEntry.getName());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return viewDisPlayDTO;
	}
}
