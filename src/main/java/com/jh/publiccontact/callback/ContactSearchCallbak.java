/*
 * Search callback: success gets the result items and a second list of plain objects, while fail
 * gets nothing.
 */
package com.jh.publiccontact.callback;

import com.jh.publiccontact.domain.SearchItem;

import java.util.List;

/**
 * 联系人搜索callback
 */
public interface ContactSearchCallbak {
	
	void success(List<SearchItem> searchitems, List<Object> listbeans);

	void fail();
}
