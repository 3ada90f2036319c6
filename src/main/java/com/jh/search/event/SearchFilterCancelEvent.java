/*
 * Event that carries only a tag, which it passes to the base event constructor.
 */
package com.jh.search.event;

import com.jh.searchinterface.event.IBaseEvent;

/**
 * 高级筛选取消按钮点击事件。
 * 
 */
public class SearchFilterCancelEvent extends IBaseEvent {

	public SearchFilterCancelEvent(String tag) {
		super(tag);
	}

}
