/*
 * Wraps a GoodListMainDTO as the single param field of a goods-list request; param is null until
 * setParam is called.
 */
package com.jh.qgp.goods.dto.common;

import java.io.Serializable;

/**
 * 商品列表请求参数
 */
public class GoodListReqDTO implements Serializable{
    /** 查询条件 */
	private GoodListMainDTO param;

	public GoodListMainDTO getParam() {
		return param;
	}

	public void setParam(GoodListMainDTO param) {
		this.param = param;
	}
}
