/*
 * Paging callbacks a search view exposes: load a given page index, or refresh.
 */
package com.jh.searchinterface.interfaces;

public interface ISearchView {
	public void PullUpLoadMore(int pageIndex);
	public void PullDownRefresh();
}
