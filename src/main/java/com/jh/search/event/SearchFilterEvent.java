/*
 * Tagged event with no data beyond the tag it gives to the base event.
 */
package com.jh.search.event;

import com.jh.searchinterface.event.IBaseEvent;

/**
 * 高级筛选点击事件。
 * 
 */
public class SearchFilterEvent extends IBaseEvent {
	public SearchFilterEvent(String tag) {
		super(tag);
	}
}
