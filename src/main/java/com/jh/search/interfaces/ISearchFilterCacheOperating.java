package com.jh.search.interfaces;

import com.jh.search.adapter.SearchSortFilterListSecondAdapter;
import com.jh.search.config.dto.MainPartListSecondItem;

/**
 * 搜索高级筛选缓存操作接口
 * 
 */
public interface ISearchFilterCacheOperating {
	/**
	 * 缓存操作
	 */
	void cacheOperating(MainPartListSecondItem item,
			SearchSortFilterListSecondAdapter adapter);
}
