package com.jh.startpage.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * 启动页接口地址
 */
public class HttpAddressUtil {

	/**
	 * 查询应用图标
	 */
	public static final String QUERYAPPICON = AddressConfig.getInstance().getAddress("BACAddress")
			+ "Pelmedor.AMP.BAC.SV.AppManagerSV.svc/GetAppIcon";
}
