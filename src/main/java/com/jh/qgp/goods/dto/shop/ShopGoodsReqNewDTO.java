/*
 * Wraps a ShopGoodsReqMainNewDTO as the single search field of a shop goods request; search stays
 * null until set.
 */
package com.jh.qgp.goods.dto.shop;

import java.io.Serializable;

public class ShopGoodsReqNewDTO implements Serializable{
	private ShopGoodsReqMainNewDTO search;

	public ShopGoodsReqMainNewDTO getSearch() {
		return search;
	}

	public void setSearch(ShopGoodsReqMainNewDTO search) {
		this.search = search;
	}
}
