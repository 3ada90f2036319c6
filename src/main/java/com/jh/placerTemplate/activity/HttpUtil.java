/*
 * Builds service URLs from base addresses that are looked up by key in AddressConfig on every
 * call, so nothing is cached between calls. The endpoint methods append fixed service paths to the
 * ES, API or Org base address.
 */
package com.jh.placerTemplate.activity;

import com.jh.common.app.application.AddressConfig;

public class HttpUtil {
   /*新闻地址 */
	public static String getURL_BASE() {
		return AddressConfig.getInstance()
				.getAddress("NewsAddress");
	}
   /*组织地址 */
	public static String getURL_BASE_ORG() {
		return AddressConfig.getInstance()
				.getAddress("OrgAddress");
	}
	/**
	 * ebc 地址
	 */
	public static String getURL_BASE_EBC(){
		return AddressConfig.getInstance()
				.getAddress("EBCAddress");
	}
	/**获取CBC地址
	 */
	public static String getURL_BASE_CBC(){
		return AddressConfig.getInstance()
				.getAddress("CBCAddress");
	}
	/**
	 * CCP ES 地址
	 */
	public static String getURL_BASE_ES(){
		return AddressConfig.getInstance()
				.getAddress("CCPESAddress");
	}
	/**
	 * CCP 地址
	 */
	public static String getURL_BASE_API(){
		return AddressConfig.getInstance()
				.getAddress("CCPAPIAddress");
	}
	/**
	 * 获取所有的菜单
	 */
	public static String GETLISTBUTTON(){
		// Plain concatenation adds no separator, so the URL is well formed only if the configured
		// base already ends with one.
		return	getURL_BASE_ES() + "Pelmedor.AMP.CCP.SV.MenuSV.svc/GetListButton";
	}
	
	/**
	 * 获取企业基本信息
	 */
	public static String COMPANY_NUMBER(){
		return	getURL_BASE_ES() + "Pelmedor.AMP.CCP.SV.MenuSV.svc/GetEnterpriseInfo";
	}
	
	/**
	 * 获取view分配
	 */
	public static String GETVIEWURLCODE(){
		return	getURL_BASE_API() + "Pelmedor.AMP.OAPI.SV.AuthSV.svc/GetCode";
	}

	/**
	 * 组织工作项页面地址
	 */
	public static String GET_ORG(){
		// Uses the Org base rather than the ES or API base that the other endpoints use.
		return getURL_BASE_ORG()+"WorkItem/Index";
	}
}
