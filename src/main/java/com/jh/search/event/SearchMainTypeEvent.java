/*
 * Tagged event with no data; SearchViewModel posts it whenever the main search configuration
 * changes.
 */
package com.jh.search.event;

import com.jh.searchinterface.event.IBaseEvent;

/**
 * 主菜单配置解析完成事件。
 * 
 */
public class SearchMainTypeEvent extends IBaseEvent {
	public SearchMainTypeEvent(String tag) {
		super(tag);
	}
}
