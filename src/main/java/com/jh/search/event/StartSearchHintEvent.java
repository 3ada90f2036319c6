/*
 * Tagged event with no data of its own beyond the tag.
 */
package com.jh.search.event;

import com.jh.searchinterface.event.IBaseEvent;

/**
 * 开始搜索
 * 
 */
public class StartSearchHintEvent extends IBaseEvent {
	public StartSearchHintEvent(String tag) {
		super(tag);
	}

}
