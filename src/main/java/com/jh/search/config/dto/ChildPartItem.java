/*
 * Plain data holder for one sub-entry of a ChildItem: id, name, visibility, sort order and type,
 * default sort, request URL and a selection flag; every method reads or writes a single field.
 */
package com.jh.search.config.dto;

public class ChildPartItem {

	private String PartId;// 二级Item Id
	private String PartName;// 名称
	private boolean PartShow;// 是否显示
	private int PartSort;// 排序
	private int PartSortDefault;// 默认排序
	/**
	 * Holds whatever string is set; nothing here limits it to ASC or DESC.
	 */
	private String PartSortType;// 排序类型 ASC DESC
	private String PartUrl;// 请求地址
	/**
	 * Starts false on every new instance and changes only through setSelected, so a freshly built
	 * list has nothing selected.
	 */
	private boolean isSelected = false;// 二级列表标识成选中

	public String getPartId() {
		return PartId;
	}

	public void setPartId(String partId) {
		PartId = partId;
	}

	public String getPartName() {
		return PartName;
	}

	public void setPartName(String partName) {
		PartName = partName;
	}

	public int getPartSort() {
		return PartSort;
	}

	public void setPartSort(int partSort) {
		PartSort = partSort;
	}

	public String getPartSortType() {
		return PartSortType;
	}

	public void setPartSortType(String partSortType) {
		PartSortType = partSortType;
	}

	public boolean isPartShow() {
		return PartShow;
	}

	public void setPartShow(boolean partShow) {
		PartShow = partShow;
	}

	public int getPartSortDefault() {
		return PartSortDefault;
	}

	public void setPartSortDefault(int partSortDefault) {
		PartSortDefault = partSortDefault;
	}

	public String getPartUrl() {
		return PartUrl;
	}

	public void setPartUrl(String partUrl) {
		PartUrl = partUrl;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
