/*
 * Plain data holder for one choice inside a MainPartListItem: id, display name, value, type,
 * whether a further level follows, and a selection flag; each method reads or writes one field.
 */
package com.jh.search.config.dto;

public class MainPartListSecondItem {
	private String secondItemId; // 二级Item Id
	private String secondItemName; // 名称
	private String secondItemValue; // 值(服务端二次请求用到)
	private String secondItemType; // 类型
	private boolean secondHaveNext; // 是否下一级
	/**
	 * Initialized to false, so a new choice is unselected until setSelected(true) is called;
	 * nothing here clears the other choices when one is selected.
	 */
	private boolean isSelected = false; // 二级列表标识成选中

	public String getSecondItemId() {
		return secondItemId;
	}

	public void setSecondItemId(String secondItemId) {
		this.secondItemId = secondItemId;
	}

	public String getSecondItemName() {
		return secondItemName;
	}

	public void setSecondItemName(String secondItemName) {
		this.secondItemName = secondItemName;
	}

	public String getSecondItemValue() {
		return secondItemValue;
	}

	public void setSecondItemValue(String secondItemValue) {
		this.secondItemValue = secondItemValue;
	}

	public String getSecondItemType() {
		return secondItemType;
	}

	public void setSecondItemType(String secondItemType) {
		this.secondItemType = secondItemType;
	}

	public boolean isSecondHaveNext() {
		return secondHaveNext;
	}

	public void setSecondHaveNext(boolean secondHaveNext) {
		this.secondHaveNext = secondHaveNext;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
