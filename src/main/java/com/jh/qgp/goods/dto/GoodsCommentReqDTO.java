/*
 * Outer request that wraps one GoodsCommentInfo under the name search.
 */
package com.jh.qgp.goods.dto;

/**
 * 商品模块模型库
 */
public class GoodsCommentReqDTO {
	
	
	private GoodsCommentInfo search;


	public GoodsCommentInfo getSearch() {
		return search;
	}

	public void setSearch(GoodsCommentInfo search) {
		this.search = search;
	}
	
	
}
