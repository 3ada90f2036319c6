package com.jh.publiccontact.event;

/**
 * 搜索Event
 *
 */
public class ContactSearchEvent {
	/**
	 * 标示
	 */
	private int tag;
	/**
	 * 搜索文本
	 */
	private String searchStr;
	/**
	 * 是否需要分词搜索
	 */
	private boolean segmentSearch;
	/**
	 * Holds a raw string. No parsing or check is done in this class.
	 */
	private String json;
	
	/**
	 * @return tag
	 */
	public int getTag() {
		return tag;
	}
	/**
	 * @param tag
	 */
	public void setTag(int tag) {
		this.tag = tag;
	}
	/**
	 * @return searchStr
	 */
	public String getSearchStr() {
		return searchStr;
	}
	/**
	 * @param searchStr
	 */
	public void setSearchStr(String searchStr) {
		this.searchStr = searchStr;
	}
	/**
	 * @return segmentSearch 是否需要分词搜索
	 */
	public boolean isSegmentSearch() {
		return segmentSearch;
	}
	/**
	 * @param segmentSearch  是否需要分词搜索
	 */
	public void setSegmentSearch(boolean segmentSearch) {
		this.segmentSearch = segmentSearch;
	}
	/**
	 * @return json
	 */
	public String getJson() {
		return json;
	}
	/**
	 * @param json
	 */
	public void setJson(String json) {
		this.json = json;
	}
	
	
}
