/*
 * Tagged event that bundles a search type, the typed key and the list of hint DTOs that match that
 * key. Each field is set on its own through its setter and stays null until set. The setter stores
 * the caller's list reference as it is.
 */
package com.jh.search.event;

import com.jh.search.dto.SearchHintDTO;
import com.jh.searchinterface.contants.SearchEnum.SearchType;
import com.jh.searchinterface.event.IBaseEvent;

import java.util.List;

/**
 * 键盘提示信息，根据用户输入显示匹配的内容。
 * 
 */
public class SearchHintEvent extends IBaseEvent {
	/**
	 * 搜索类型
	 */
	private SearchType type;

	/**
	 * 搜索关键字
	 */
	private String key;
	/**
	 * 搜索结果
	 */
	private List<SearchHintDTO> dtos;

	public SearchHintEvent(String tag) {
		super(tag);
	}

	public SearchType getType() {
		return type;
	}

	public void setType(SearchType type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public List<SearchHintDTO> getDtos() {
		return dtos;
	}

	public void setDtos(List<SearchHintDTO> dtos) {
		this.dtos = dtos;
	}

}
