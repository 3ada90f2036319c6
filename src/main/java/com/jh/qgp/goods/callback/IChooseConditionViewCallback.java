package com.jh.qgp.goods.callback;

import com.jh.qgp.goods.dto.common.QueryActCommodityCDTO;

/**
 * Receives the outcome of condition selection: a tip for the header, whether more choices are
 * still needed, and the resulting query entity.
 */
public interface IChooseConditionViewCallback {
	
	/**
	 * 已经选择的
	 * @param isSelectedTip  显示在haed上
	 * @param isSelect 是否需要继续选择
	 * @param queryActCommodityCDTO 带出的实体
	 */
	void chooseConditionMessage(String isSelectedTip,boolean isSelect,QueryActCommodityCDTO queryActCommodityCDTO);
	
}
