/*
 * Tagged event that carries history keyword DTOs and the search type they belong to.
 * SearchViewModel.requestSearchHistory fills both fields from its database query and then posts
 * the event. The list reference is stored as given.
 */
package com.jh.search.event;

import com.jh.search.dto.HistorySearchKeyDTO;
import com.jh.searchinterface.contants.SearchEnum.SearchType;
import com.jh.searchinterface.event.IBaseEvent;

import java.util.List;

/**
 * 搜索历史事件。
 * 
 */
public class SearchHistoryEvent extends IBaseEvent {
	/**
	 * 历史查询关键字
	 */
	private List<HistorySearchKeyDTO> dtos;
	/**
	 * 搜索类型
	 */
	private SearchType type;

	public SearchHistoryEvent(String tag) {
		super(tag);
	}

	public List<HistorySearchKeyDTO> getDtos() {
		return dtos;
	}

	public void setDtos(List<HistorySearchKeyDTO> dtos) {
		this.dtos = dtos;
	}

	public SearchType getType() {
		return type;
	}

	public void setType(SearchType type) {
		this.type = type;
	}

}
