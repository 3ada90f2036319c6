/*
 * Builds the request URLs for the search features from base addresses looked up by key in
 * AddressConfig. Each method starts from one configured address and appends a fixed service path,
 * a command or a query string. getSearchUrl builds a full query from a SearchDto plus the app ids
 * held by AppSystem, and GBK-encodes the values that may hold non-ASCII text.
 */
package com.jh.search.utils;

import android.text.TextUtils;

import com.jh.common.app.application.AddressConfig;
import com.jh.common.app.application.AppSystem;
import com.jh.searchinterface.contants.SearchEnum;
import com.jh.searchinterface.dto.SearchDto;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpUtils {

	// ===================================================
	public static String getSearchConfigAndHotKey() {
		StringBuilder url = new StringBuilder();
		url.append(AddressConfig.getInstance().getAddress("SearchConfigAddress"));
		url.append("Pelmedor.AMP.SIP.SV.HotSearchSettingsSV.svc/GetHotSearchSettingsByAppId");
		return url.toString();

	}

	// ===================================================
	public static String getHotKeyWordUrl(SearchEnum.SearchType searchType) {
		StringBuilder url = new StringBuilder();
		url.append(AddressConfig.getInstance().getAddress("SearchHotAddress"));
		url.append("?");
		// The hot-keyword query is a whole JSON command object placed after the '?'. Mall fills
		// the project with item and Library with news, for example
		// {"cmd":"get","project":"item","appid":"<app id>"}.
		String params = "{\"cmd\":\"get\",\"project\":\"%s\",\"appid\":\"%s\"}";
		String appId = AppSystem.getInstance().getAppId();
		if (searchType == SearchEnum.SearchType.Mall) {
			params = String.format(params, "item", appId);
		} else if (searchType == SearchEnum.SearchType.Library) {
			params = String.format(params, "news", appId);
		}
		try {
			// The whole JSON string is GBK-encoded so that braces, quotes and commas survive in
			// the URL. If the charset is unsupported, nothing follows the '?'.
			url.append(URLEncoder.encode(params,"gbk"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
		return url.toString();
	}

	// ===================================================
	public static String getHintUrl(SearchEnum.SearchType searchType,
			String cmd) {
		StringBuilder url = new StringBuilder();
		url.append(AddressConfig.getInstance().getAddress("SearchHintAddress"));
		// The command is appended verbatim, with no separator or encoding, so it must already be a
		// valid suffix for the hint address.
		url.append(cmd);
		return url.toString();
	}

	// ===================================================
	public static String getSearchUrl(SearchDto searchDto) {
		StringBuilder searchUrl = new StringBuilder();
		if(searchDto.getSearchType() == SearchEnum.SearchType.Mall){
			searchUrl.append(AddressConfig.getInstance().getAddress("SearchMallAddress"));
		}else if(searchDto.getSearchType() == SearchEnum.SearchType.Library){
			searchUrl.append(AddressConfig.getInstance().getAddress("SearchRepositoryAddress"));
		}else{
			// Any other search type takes its base address from the DTO itself.
			searchUrl.append(searchDto.getSearchBaseUrl());
		}
		// The slash check looks at the address that was actually appended.
		if(!searchUrl.toString().endsWith("/")){
			searchUrl.append("/");
		}
		searchUrl.append("?doc_max_len=");
		searchUrl.append(searchDto.getDoc_max_len());
		searchUrl.append("&enc_url_gbk=");
		searchUrl.append(searchDto.getEnc_url_gbk());
		searchUrl.append("&key=");
		
		try {
			// Only the key is encoded here; if GBK is unsupported, the key parameter is left
			// empty.
			searchUrl.append(URLEncoder.encode(searchDto.getKey(),"gbk"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		if(!TextUtils.isEmpty(searchDto.getSort_type())){
			searchUrl.append("&sort_type=");
			searchUrl.append(searchDto.getSort_type());
		}
		
		String shortAppId = AppSystem.getInstance().getShortAppId();
		String appId = AppSystem.getInstance().getAppId();
		// The groupflag and dflag filters are always sent first. Any caller filter and the app
		// scope follow, joined by ';'.
		searchUrl.append("&filt_type=groupflag,l0m0;dflag,l1m0");
		// Both branches add the same app scope; they differ only in whether the caller's filter
		// comes before it. For Mall with short app id 12 the URL ends in ;expand,iappid=l12m12,
		// the l/m form that SearchHelper reads as max and min, so both bounds equal the id.
		if(!TextUtils.isEmpty(searchDto.getFilt_type())){
			searchUrl.append(";"+searchDto.getFilt_type());
			if(searchDto.getSearchType() == SearchEnum.SearchType.Mall){
				if(!TextUtils.isEmpty(shortAppId)){
					searchUrl.append(";expand,iappid="+ "l"+shortAppId+"m"+shortAppId);
				}
			}else if(searchDto.getSearchType() == SearchEnum.SearchType.Library){
				searchUrl.append(";$string$,paperid="+ appId);
			}
		}else{
			if(searchDto.getSearchType() == SearchEnum.SearchType.Mall){
				if(!TextUtils.isEmpty(shortAppId)){
					searchUrl.append(";expand,iappid="+ "l"+shortAppId+"m"+shortAppId);
				}
			}else if(searchDto.getSearchType() == SearchEnum.SearchType.Library){
				searchUrl.append(";$string$,paperid="+ appId);
			}
		}
		
		// Paging is sent only as a pair, and only when pagesize is positive and page is zero or
		// more; otherwise both are omitted.
		if(searchDto.getPagesize() > 0 && searchDto.getPage() > -1){
			searchUrl.append("&pagesize=");
			searchUrl.append(searchDto.getPagesize());
			searchUrl.append("&page=");
			searchUrl.append(searchDto.getPage());
		}
		return searchUrl.toString();
	}

	// =====================================================
	public static String getNewsDetailDataUrl() {
		StringBuilder url = new StringBuilder();
		url.append(AddressConfig.getInstance().getAddress("NewsAddress"));
		url.append("Pelmedor.AMP.News.SV.EnterpriseSV.svc/QueryNewsDetailsPro");
		return url.toString();
	}

}
