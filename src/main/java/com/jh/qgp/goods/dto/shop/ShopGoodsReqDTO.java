/*
 * Wraps a ShopGoodsReqMainDTO as the single search field of a shop goods request; search stays
 * null until set.
 */
package com.jh.qgp.goods.dto.shop;

import java.io.Serializable;

public class ShopGoodsReqDTO implements Serializable{
	private ShopGoodsReqMainDTO search;

	public ShopGoodsReqMainDTO getSearch() {
		return search;
	}

	public void setSearch(ShopGoodsReqMainDTO search) {
		this.search = search;
	}
}
