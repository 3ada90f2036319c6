/*
 * Tagged event that also carries a filter type string. The string is null until setFilt_type is
 * called.
 */
package com.jh.search.event;

import com.jh.searchinterface.event.IBaseEvent;

/**
 * 高级筛选确定按钮点击事件。
 * 
 */
public class SearchFilterConfirmEvent extends IBaseEvent {
	private String filt_type;

	public  SearchFilterConfirmEvent(String tag) {
		super(tag);
	}

	public String getFilt_type() {
		return filt_type;
	}

	public void setFilt_type(String filt_type) {
		this.filt_type = filt_type;
	}
}
