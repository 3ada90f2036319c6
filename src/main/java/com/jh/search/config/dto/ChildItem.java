/*
 * Holds one second-level search configuration entry: its parent and own ids, display name, paging
 * and sort settings, visibility flags, request URL and a list of ChildPartItem sub-entries. Apart
 * from compareTo, every method only reads or writes one field.
 */
package com.jh.search.config.dto;

import java.util.List;

/**
 * 二级列表Item
 * 
 */
public class ChildItem implements Comparable<ChildItem> {
	private String MainId;// 一级Item Id
	private String Id;// 二级Item Id
	private String Name;// 名称
	private int Sort;// 排序
	private int PageSize;// 页码大小
	private int SortDefault;// 默认排序
	private String SortType;// 排序类型 ASC DESC
	private boolean isFilter;// 是否过滤显示
	private boolean Show;// 是否显示
	private String Url;// 请求地址
	/**
	 * The list is stored and returned as given, so a change made through either reference is seen
	 * by both.
	 */
	private List<ChildPartItem> PartItems;// 子项列表

	public String getMainId() {
		return MainId;
	}

	public void setMainId(String mainId) {
		MainId = mainId;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}

	public String getSortType() {
		return SortType;
	}

	public void setSortType(String sortType) {
		SortType = sortType;
	}

	public int getSortDefault() {
		return SortDefault;
	}

	public void setSortDefault(int sortDefault) {
		SortDefault = sortDefault;
	}

	public boolean isFilter() {
		return isFilter;
	}

	public void setFilter(boolean isFilter) {
		this.isFilter = isFilter;
	}

	public boolean isShow() {
		return Show;
	}

	public void setShow(boolean show) {
		Show = show;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public List<ChildPartItem> getPartItems() {
		return PartItems;
	}

	public void setPartItems(List<ChildPartItem> partItems) {
		PartItems = partItems;
	}

	@Override
	public int compareTo(ChildItem another) {
		// Orders entries by plain string comparison of Id, not by Sort, so "10" sorts before "9";
		// a null Id on either side throws NullPointerException.
		return this.getId().compareTo(another.getId());
	}
}
