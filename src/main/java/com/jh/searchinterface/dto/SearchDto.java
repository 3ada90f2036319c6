/*
 * Collects the parameters for one search request: type, base address, keyword, sort and filter
 * text, page size and page number, plus two fixed settings. Values are stored as given with no
 * range checks, so a page or page size of 0 or below passes through.
 */
package com.jh.searchinterface.dto;

import com.jh.searchinterface.contants.SearchEnum;

/**
 * 获取接口数据的参数
 *
 */
public class SearchDto {
    // 检索类型
    private SearchEnum.SearchType searchType;
    // 搜索地址
    private String searchBaseUrl;
    // 关键词
    private String key;
    // 排序方式
    private String sort_type;
    // 过滤类型关键字
    private String filt_type;
    // 每页多少条数据
    private int pagesize;
    // 页数
    private int page;
    // 提取关键信息最大长度
    private int doc_max_len = 1024;
    /**
     * Like doc_max_len, this has a default and no setter, so every instance keeps the value yes.
     */
    private String enc_url_gbk = "yes";

    @Override
    public String toString() {
        // Needs searchType set, since calling getValue on a null type throws NullPointerException;
        // page, doc_max_len and enc_url_gbk are left out of the text.
        return "searchType:"+searchType.getValue()+";searchBaseUrl:"+searchBaseUrl+";key:"+key+";sort_type:"+sort_type+";filt_type:"
                +filt_type+";pagesize:"+pagesize;
    }

    public SearchEnum.SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchEnum.SearchType searchType) {
        this.searchType = searchType;
    }

    public String getSearchBaseUrl() {
        return searchBaseUrl;
    }

    public void setSearchBaseUrl(String searchBaseUrl) {
        this.searchBaseUrl = searchBaseUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSort_type() {
        return sort_type;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }

    public String getFilt_type() {
        return filt_type;
    }

    public void setFilt_type(String filt_type) {
        this.filt_type = filt_type;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getDoc_max_len() {
        return doc_max_len;
    }

    public String getEnc_url_gbk() {
        return enc_url_gbk;
    }
}
