/*
 * Tagged event that describes a sort drop-down: whether its list is open, the chosen ChildItem and
 * the SearchSortView involved. All three are plain fields set by their setters. isOpen starts
 * false and both references start null.
 */
package com.jh.search.event;

import com.jh.search.config.dto.ChildItem;
import com.jh.search.view.SearchSortView;
import com.jh.searchinterface.event.IBaseEvent;

/**
 * 搜索排序下拉事件
 * 
 */
public class SearchSortDropDownEvent extends IBaseEvent {
	/**
	 * 搜索排序下拉列表是否展示
	 */
	private boolean isOpen;
	/**
	 * 下拉内容
	 */
	private ChildItem item;

	private SearchSortView view;

	public SearchSortDropDownEvent(String tag) {
		super(tag);
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public ChildItem getItem() {
		return item;
	}

	public void setItem(ChildItem item) {
		this.item = item;
	}

	public SearchSortView getView() {
		return view;
	}

	public void setView(SearchSortView view) {
		this.view = view;
	}

}
