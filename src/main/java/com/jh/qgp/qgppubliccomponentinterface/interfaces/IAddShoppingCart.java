/*
 * Single-method contract through which a component adds a good, given by id and info, to the cart.
 */
package com.jh.qgp.qgppubliccomponentinterface.interfaces;

import android.view.View;

/**
 * 封装添加购物车
 */

public interface IAddShoppingCart {
	void addShoppingCart(int type, String goodId, String goodInfo, View view);
}
