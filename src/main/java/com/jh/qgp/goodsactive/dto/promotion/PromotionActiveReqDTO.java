/*
 * Request wrapper for a promotion activity query; its param object holds all the criteria.
 */
package com.jh.qgp.goodsactive.dto.promotion;

public class PromotionActiveReqDTO {
	private PromotionActiveReqMainDTO param;
	
	public PromotionActiveReqMainDTO getParam() {
		return param;
	}

	public void setParam(PromotionActiveReqMainDTO param) {
		this.param = param;
	}

	
	
}
