/*
 * Implements IAddShoppingCart by handing each call, with its four arguments unchanged, to a newly
 * created CommodityAttrController.
 */
package com.jh.qgp.impl;

import android.view.View;

import com.jh.qgp.qgppubliccomponentinterface.interfaces.IAddShoppingCart;
import com.jh.qgp.shoppingcart.controller.CommodityAttrController;

/**
 * 接口实现类
 */
public class AddShoppingCart implements IAddShoppingCart {

	@Override
	public void addShoppingCart(int IsMultAttribute,String commodityId,String userId,View imageView) {
		CommodityAttrController commodityAttrController = new CommodityAttrController();
		commodityAttrController.addCart(IsMultAttribute, commodityId, userId,imageView);
	}

}
