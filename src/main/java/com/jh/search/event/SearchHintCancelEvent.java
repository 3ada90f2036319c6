/*
 * Tagged event that names which SearchType's hint is cancelled. getCancelType returns null unless
 * setCancelType was called on this instance.
 */
package com.jh.search.event;

import com.jh.searchinterface.contants.SearchEnum.SearchType;
import com.jh.searchinterface.event.IBaseEvent;

/**
 * 取消键盘提示信息。
 * 
 */
public class SearchHintCancelEvent extends IBaseEvent {
	private SearchType cancelType;

	public SearchHintCancelEvent(String tag) {
		super(tag);
	}

	public SearchType getCancelType() {
		return cancelType;
	}

	public void setCancelType(SearchType cancelType) {
		this.cancelType = cancelType;
	}

}
