/*
 * Host callbacks that a goods-list template calls into: data sources for items and shop names,
 * hooks before and after each item and shop name is bound, and calls to show the list, a
 * load-error view or an empty view. CommonGetTemplateView casts its action argument to this type.
 */
package com.jh.goodslisttemplate.interfaces;

import com.jh.goodslisttemplate.dto.TemplateBusinessDTO;

/**
 * Template回调的接口
 * <p>
 */
public interface ITemplateAction {

    /**
     * 获取ItemView数据绑定监听器
     */
    ITemplateDataBindlistener getTemplateDataBind();

    /**
     * 获取到ITemplateList里面的数据
     */
    void getData(Object data);

    /**
     * 商品数据绑定之后调用
     */
    void getItemViewDataBinded(Object viewFields, int position);

    /**
     * 进行商品数据绑定
     */
    void getItemViewDataBind(Object viewFields, int position);

    /**
     * 显示错误页面
     */
    void showWebFailed();

    /**
     * Passes the layout mode, the title flag and the total as text.
     */
    void showView(boolean isSingle, boolean isTitle, String total);

    /**
     * 显示没有列表页面(区别与数据请求错误页面)
     */
    void showNoDataView(String msg);

    /**
     * 数据填充后update页面的一些数据,与商品列表数据源不同的数据
     */
    void getShopNameDataBinded(Object viewFields, int position);

    /**
     * 数据填充页面之前update页面的一些数据,与商品列表数据源不同的数据
     */
    void getShopNameDataBind(Object viewFields, int position);

    /**
     * 获取Model提供的DTO数据
     */
    TemplateBusinessDTO getBusniessDTO();

    /**
     * 获取商品对应的商家名和商家id
     */
    IShopInfoBindlistener getShopInfo();

    /**
     * 获取商品对应的商家名和商家id数据源
     */
    ITemplateDataBindlistener getShopNameDataBind();
}
