/*
 * Data source giving the item count and the item at a position.
 */
package com.jh.goodslisttemplate.interfaces;

/**
 * 商品列表绑定数据源接口
 * <p>
 */
public interface ITemplateDataBindlistener {

    int getDataCount();

    Object getItem(int position);
}
