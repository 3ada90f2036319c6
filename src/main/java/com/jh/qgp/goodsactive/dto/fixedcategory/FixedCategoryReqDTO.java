/*
 * Request wrapper whose only content is the param object, which is null until set.
 */
package com.jh.qgp.goodsactive.dto.fixedcategory;

public class FixedCategoryReqDTO {
	private FixedCategoryReqMainDTO param;

	public FixedCategoryReqMainDTO getParam() {
		return param;
	}

	public void setParam(FixedCategoryReqMainDTO param) {
		this.param = param;
	}
	
}
