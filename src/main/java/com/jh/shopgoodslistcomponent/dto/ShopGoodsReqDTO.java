/*
 * Wraps a ShopGoodsReqMainDTO as the single search field of a goods list request.
 */
package com.jh.shopgoodslistcomponent.dto;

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
