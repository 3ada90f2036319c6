/*
 * Registers the shop goods list component as an AppInit whose initApp hook does no work.
 */
package com.jh.shopgoodslistcomponent.initAPP;

import android.app.Application;

import com.jh.component.AppInit;

/**
 * Description: 店铺商品列表初始化
 */
public class ShopGoodsListComponentInit implements AppInit {

    @Override
    public void initApp(Application application, String content) {

    }
}
