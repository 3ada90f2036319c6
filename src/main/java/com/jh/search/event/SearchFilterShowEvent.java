/*
 * Tagged event that carries a SearchSortFilterView reference. getView returns null unless setView
 * was called first.
 */
package com.jh.search.event;

import com.jh.search.view.SearchSortFilterView;
import com.jh.searchinterface.event.IBaseEvent;

public class SearchFilterShowEvent extends IBaseEvent {
	private SearchSortFilterView view;

	public SearchFilterShowEvent(String tag) {
		super(tag);
	}

	public SearchSortFilterView getView() {
		return view;
	}

	public void setView(SearchSortFilterView view) {
		this.view = view;
	}

}
