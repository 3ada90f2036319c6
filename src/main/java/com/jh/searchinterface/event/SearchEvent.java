/*
 * Carries the outcome of one search. The tag and search type are fixed when the event is built.
 * The success flag, error message, result DTO, refresh flag and search DTO string are filled in
 * afterwards through setters.
 */
package com.jh.searchinterface.event;

import com.jh.searchinterface.contants.SearchEnum;
import com.jh.searchinterface.dto.SearchResultDTO;

/**
 * 
 * 用来处理搜索的事件以及结果。
 * */
public class SearchEvent extends IBaseEvent {
	/**
	 * Defaults to false until setSuccess is called, so an event whose outcome was never set reads
	 * as failed.
	 */
	private boolean isSuccess;
	private String errorMsg;
	private SearchEnum.SearchType searchType;
	private SearchResultDTO result;
	/**
	 * Defaults to false and stays false unless setRefresh(true) is called.
	 */
	private boolean isRefresh;
	private String searchDto;

	public SearchEvent(String tag, SearchEnum.SearchType searchType) {
		super(tag);
		this.searchType = searchType;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	public SearchEnum.SearchType getSearchType() {
		return searchType;
	}
	
	public SearchResultDTO getResult() {
		return this.result;
	}

	public void setResult(SearchResultDTO result) {
		this.result = result;
	}
	
	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}
	
	public String getSearchDto() {
		return searchDto;
	}
	
	public void setSearchDto(String searchDto) {
		this.searchDto = searchDto;
	}
}
