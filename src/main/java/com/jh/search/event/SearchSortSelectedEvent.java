/*
 * Tagged event that carries the SearchSortView in which a sort was selected. The view is null
 * until setView is called.
 */
package com.jh.search.event;

import com.jh.search.view.SearchSortView;
import com.jh.searchinterface.event.IBaseEvent;

public class SearchSortSelectedEvent extends IBaseEvent {
	private SearchSortView view;

	public SearchSortSelectedEvent(String tag) {
		super(tag);
	}

	public SearchSortView getView() {
		return view;
	}

	public void setView(SearchSortView view) {
		this.view = view;
	}

}
