/*
 * Callback through which a condition chooser returns an app id, a flag and the chosen
 * QueryActCommodityCDTO filter.
 */
package com.jh.shopgoodslistcomponent.ui.Interface;

import com.jh.shopgoodslistcomponent.ui.model.QueryActCommodityCDTO;

public interface IChooseConditionViewCallback {
    public void chooseConditionMessage(final String appId, boolean isGetAppData, QueryActCommodityCDTO cdto);
}
