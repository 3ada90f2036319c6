/*
 * Request wrapper that nests the category goods query under commodityListInfer and holds nothing
 * else.
 */
package com.jh.qgp.goodssort.dto;

import java.io.Serializable;

public class CategoryGoodsReqDTO implements Serializable{
	
	private CategoryGoodsReqMainDTO commodityListInfer;

	public CategoryGoodsReqMainDTO getCommodityListInfer() {
		return commodityListInfer;
	}

	public void setCommodityListInfer(CategoryGoodsReqMainDTO commodityListInfer) {
		this.commodityListInfer = commodityListInfer;
	}
	
}
