/*
 * Wraps the request DTO under the field name param.
 */
package com.jh.search.dto;

public class SearchConfigAndHotKeyRequestParamDTO {

	private SearchConfigAndHotKeyRequestDTO param;

	public SearchConfigAndHotKeyRequestDTO getParam() {
		return param;
	}

	public void setParam(SearchConfigAndHotKeyRequestDTO param) {
		this.param = param;
	}

}
