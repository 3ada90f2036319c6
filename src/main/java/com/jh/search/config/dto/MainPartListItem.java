/*
 * Holds one first-level filter group: its id, name, type and visibility, the
 * MainPartListSecondItem choices under it, and three fields that record the current choice. Each
 * setter writes only its own field.
 */
package com.jh.search.config.dto;

import java.util.List;

public class MainPartListItem {
	private String partListId; // 一级Item Id
	private String partListName; // 名称
	private String partListType; // 类型
	private boolean partListShow; // 是否显示
	private List<MainPartListSecondItem> partListSecondItems; // 子分类
	/**
	 * This class does not link selectedValueName, selectedValue and selectedSecondItem; whoever
	 * changes the choice has to set all three, or they can describe different items.
	 */
	private String selectedValueName; // 所选子分类名称
	private String selectedValue; // 所选子分类第二级的值
	/**
	 * Stays null until setSelectedSecondItem is called, so a new group records no choice.
	 */
	private MainPartListSecondItem selectedSecondItem;// 所选第二级对象

	public String getPartListId() {
		return partListId;
	}

	public void setPartListId(String partListId) {
		this.partListId = partListId;
	}

	public String getPartListName() {
		return partListName;
	}

	public void setPartListName(String partListName) {
		this.partListName = partListName;
	}

	public String getPartListType() {
		return partListType;
	}

	public void setPartListType(String partListType) {
		this.partListType = partListType;
	}

	public boolean isPartListShow() {
		return partListShow;
	}

	public void setPartListShow(boolean partListShow) {
		this.partListShow = partListShow;
	}

	/**
	 * Returns the stored list itself, so a caller that mutates it changes this group's choices.
	 */
	public List<MainPartListSecondItem> getPartListSecondItems() {
		return partListSecondItems;
	}

	public void setPartListSecondItems(
			List<MainPartListSecondItem> partListSecondItems) {
		this.partListSecondItems = partListSecondItems;
	}

	public String getSelectedValueName() {
		return selectedValueName;
	}

	public void setSelectedValueName(String selectedValueName) {
		this.selectedValueName = selectedValueName;
	}

	public String getSelectedValue() {
		return selectedValue;
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

	public MainPartListSecondItem getSelectedSecondItem() {
		return selectedSecondItem;
	}

	public void setSelectedSecondItem(
			MainPartListSecondItem selectedSecondItem) {
		this.selectedSecondItem = selectedSecondItem;
	}
}
