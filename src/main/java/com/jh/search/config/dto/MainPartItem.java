package com.jh.search.config.dto;

/**
 * 搜索类型下的排序项（partItem）
 */
public class MainPartItem {
	/**
	 * partId is camel-cased unlike partname and parttype. A mapping by field name must use these
	 * exact spellings.
	 */
	private String partId;
	private String partname;
	private String parttype;
	/**
	 * show and selected start as false until set.
	 */
	private boolean show;
	private boolean selected;

	public String getPartId() {
		return partId;
	}

	public void setPartId(String partId) {
		this.partId = partId;
	}

	public String getPartname() {
		return partname;
	}

	public void setPartname(String partname) {
		this.partname = partname;
	}

	public String getParttype() {
		return parttype;
	}

	public void setParttype(String parttype) {
		this.parttype = parttype;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
