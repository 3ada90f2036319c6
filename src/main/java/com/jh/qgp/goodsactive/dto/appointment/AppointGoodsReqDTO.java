/*
 * Request wrapper for the appointment goods query; all criteria sit in the single param object,
 * which is null until set.
 */
package com.jh.qgp.goodsactive.dto.appointment;

import java.io.Serializable;

// 查询预约活动商品请求DTO
public class AppointGoodsReqDTO implements Serializable {
	
	private AppointGoodsReqMainDTO param;

	public AppointGoodsReqMainDTO getParam() {
		return param;
	}

	public void setParam(AppointGoodsReqMainDTO param) {
		this.param = param;
	}

	
}
