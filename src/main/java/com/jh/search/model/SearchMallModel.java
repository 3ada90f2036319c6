/*
 * Holds the mall search results gathered across pages. setMallDatas creates the list on first use,
 * clears it when isRefresh is true and then appends the new page. getMallDatas returns that same
 * list, or null before the first set.
 */
package com.jh.search.model;

import com.jh.framework.base.IBaseModel;
import com.jh.searchinterface.dto.SearchResultMallDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Mall搜索结果
 *
 */
public class SearchMallModel extends IBaseModel {
    private List<SearchResultMallDTO> mallDatas;

    public List<SearchResultMallDTO> getMallDatas() {
        return mallDatas;
    }

    public void setMallDatas(List<SearchResultMallDTO> values, boolean isRefresh) {
        if (mallDatas == null) {
            mallDatas = new ArrayList<SearchResultMallDTO>();
        }
        if (isRefresh) {
            mallDatas.clear();
        }
        // A null page is skipped. On refresh this still leaves the list empty instead of keeping
        // the old results.
        if (values != null) {
            mallDatas.addAll(values);
        }
    }
}
