/*
 * Contract for the paging widget that TurnView places in its root layout: TurnView passes itself,
 * the items and a visibility, and drives page changes from its timer. Implementations must also be
 * Views, because TurnView casts them.
 */
package com.jh.turnview.interfaces;

import com.jh.turnviewinterface.domain.TurnViewsDTO;
import com.jh.turnviewinterface.interfaces.ITurnView;

import java.util.List;

public interface ITurnViewPage {

	/**
	 * @param currPosition
	 *            当前页
	 */
	void changeCurrentPosition(int currPosition);

	void setTurnViewVisibility(int visibility);

	/**
	 * 
	 * @param turnDatas
	 *            轮动图数据
	 */
	void setTurnData(List<TurnViewsDTO> turnDatas);

	/**
	 * 设置轮动图对象
	 * 
	 * @param iTurnView
	 */
	void setTurnView(ITurnView iTurnView);

	/**
	 * 刷新轮动图
	 */
	void refresh();

	/**
	 * 销毁轮动图并将其中的资源释放掉
	 */
	void destroy();
}
