/*
 * Supplies the app id and app name for a list position.
 */
package com.jh.goodslisttemplate.interfaces;

/**
 * 商品shop绑定数据源接口
 * <p>
 */
public interface IShopInfoBindlistener {
    String getAppId(int position);

    String getAppName(int position);
}
