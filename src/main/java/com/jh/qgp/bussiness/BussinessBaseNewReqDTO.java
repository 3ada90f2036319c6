/*
 * Request body for the merchant base-info call, carrying the app id and a picture-type code;
 * BussinessInfoUtil fills it with all_pic and wraps it in BussinessBaseParamReqDTO.
 */
package com.jh.qgp.bussiness;

/**
 * 获取商家基本信息请求
 */
public class BussinessBaseNewReqDTO {

	/**
	 * 应用id
	 */
	private String appId;

	/**
	 * 图片属性 取图片 详见BussinessBaseReqDTO
	 */
	private int maskPicLocal;


	public int getMaskPicLocal() {
		return maskPicLocal;
	}

	public void setMaskPicLocal(int maskPicLocal) {
		this.maskPicLocal = maskPicLocal;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

}
