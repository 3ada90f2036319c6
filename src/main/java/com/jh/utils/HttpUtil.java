/*
 * Builds the GetCode endpoint by appending a fixed service path to the configured "CCPAPIAddress"
 * base.
 */
package com.jh.utils;

import com.jh.common.app.application.AddressConfig;

public class HttpUtil {

	/**
	 * 获取本服务器地址基础路径
	 * @return
	 */
	public static String getURL_BASE_API(){
		return AddressConfig.getInstance().getAddress("CCPAPIAddress");
	}
	/**
	 * 获取GetCode接口地址
	 * @return
	 */
	public static String GETVIEWURLCODE() {
		return getURL_BASE_API()+"Pelmedor.AMP.OAPI.SV.AuthSV.svc/GetCode";
	}
	
	
	
}
