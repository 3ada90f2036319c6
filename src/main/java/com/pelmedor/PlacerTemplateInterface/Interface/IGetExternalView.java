package com.pelmedor.PlacerTemplateInterface.Interface;

import android.view.View;

import com.pelmedor.PlacerTemplateInterface.model.ExternalRequestDto;

/**
 * 获取指定区域位置广告接口
 */
public interface IGetExternalView {

	/**
	 * Lookup key for this interface; callers resolve the implementation by this string, so
	 * renaming it breaks that lookup.
	 */
	public static String InterfaceName = "IGetExternalView";

	/**
	 * 获取指定区域位置的广告
	 * @param viewState
	 * @param controlDto
	 */
	public View getView(IViewState viewState, ExternalRequestDto controlDto);

	/**
	 * 获取在指定区域的FooterView
	 * @return
	 */
	public View getFooterView();

	/**
	 * 页面销毁时调用回收系统资源
	 */
	public void unRegister();

	/**
	 * 重新请求指定位置的广告
	 * @param positionCode
	 */
	public void refreshView(int positionCode);

	/**
	 * 广告控件独立生命周期判断
	 * 
	 * @return
	 */
	public boolean isRefresh();

	/**
	 * 获取查询广告返回是否成功
	 * 
	 * @param result
	 * @return
	 */
	public boolean isSuccess(String result);

}
