package com.jh.commercia.bean;

/**
 * A part as the column tab strip shows it.
 */
public class ReturnPartDTO {
	/**
	 * This class only holds values; nothing here checks the id or the name for null.
	 */
	private String PartId;
	private String PartName;

	public String getPartId() {
		return PartId;
	}

	public void setPartId(String partId) {
		this.PartId = partId;
	}

	public String getPartName() {
		return PartName;
	}

	public void setPartName(String partName) {
		this.PartName = partName;
	}
}
