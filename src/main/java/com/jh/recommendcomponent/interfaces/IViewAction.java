/*
 * View contract for a loaded list: refresh and load-more states, no-data and network-failure
 * screens, and per-position item data.
 */
package com.jh.recommendcomponent.interfaces;

import com.jh.recommendcomponent.dto.ViewDisPlayDTO;

/**
 * 视图显示接口
 * 
 * 
 */
public interface IViewAction {

	void showView(boolean isOnLoadFresh, boolean isOnLoadMore, String loadText);

	void showNoDataView(String text);

	void showWebFailed();

	ViewDisPlayDTO getItemDataBind(int position);

	void getData(Object objAppDTOs);

	IDataBind getDataBind();
}
