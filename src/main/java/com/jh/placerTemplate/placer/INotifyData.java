package com.jh.placerTemplate.placer;

import com.jh.placerTemplate.analytical.layout.model.Widget;

/**
 * A widget view that the placer fills from its Widget and refreshes when data changes.
 */
public interface INotifyData {

	public String getWidgetID();

	/**
	 * 渲染位置
	 */
	public void notify$();

	/**
	 * 数据已经被重新刷新过，如果需要，请更新界面
	 */
	public void reNotify$();

	/**
	 * 数据已经被重新设定刷新过数据，如果需要，请更新界面
	 */
	public void initView$(Widget widget);
}
