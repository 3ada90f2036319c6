/*
 * Abstract base for search result fragments. Subclasses must fill data from a SearchEvent, bind to
 * an ISearchView, and handle the empty state and clearing.
 */
package com.jh.searchinterface.interfaces;

import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseFragment;
import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.searchinterface.event.SearchEvent;

public abstract class IBaseSearchResultFragment extends IBaseFragment {
	
	public abstract void setData(SearchEvent event);
	
	public abstract void initSearchView(ISearchView view);
	
	public abstract void setNoData();
	
	public abstract void clearData();
	
	public void setViews() {}

	@Override
	public void getViews() {}

	/**
	 * Returns null, as do the controller and event-controller getters below, so a subclass that
	 * needs any of them must override it.
	 */
	public IBaseModel getIBaseModel() {
		return null;
	}

	public IBaseFragmentController getIBaseController() {
		return null;
	}

	public EventControler getEventControler() {
		return null;
	}

	public void setListeners() {}
}
