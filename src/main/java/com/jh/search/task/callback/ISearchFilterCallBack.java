/*
 * Receives a filter panel's cancel, clear and confirm events; confirm carries the filter string.
 */
package com.jh.search.task.callback;

public interface ISearchFilterCallBack {
	void filterCancel();
	void filterClear();
	void filterComfirm(String filt);
}
