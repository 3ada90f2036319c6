/*
 * Declares the goods-detail operations a screen can invoke. Each takes no arguments and returns
 * nothing.
 */
package com.jh.qgp.goods.callback;

public interface IGoodsDetailAction {
	/**
	 * 获取商品详情
	 */
	void getGoodsDetailsInfo();
	/**
	 * 加入购物车操作
	 */
	void addShoppingCart();
	/**
	 * 立即购买操作
	 */
	void goToBuyGoods();

	/**
	 * 收藏商品
	 */
	void collectGoods();

	/**
	 * 取消收藏商品
	 */
	void collctCanleGoods();
}
