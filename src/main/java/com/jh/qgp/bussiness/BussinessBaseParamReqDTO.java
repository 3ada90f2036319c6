/*
 * Wraps the request under a single field named param, so the serialized JSON nests it as {"param":
 * {...}}.
 */
package com.jh.qgp.bussiness;

/**
 * 
 * @Query param = {"param"="xxxxxxxx"}
 */

public class BussinessBaseParamReqDTO {
	
	private  BussinessBaseNewReqDTO param;

	public BussinessBaseNewReqDTO getParam() {
		return param;
	}

	public void setParam(BussinessBaseNewReqDTO param) {
		this.param = param;
	}
}
