package com.jh.templateinterface.model;

import java.io.Serializable;

/**
 * A news part as a menu item's extended json names it: its id, name and parent part.
 */
public class PartDTO implements Serializable {
	/**
	 * A fixed serial id: changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The capitalised names as they stand are matched against JSON keys by name-based readers;
	 * renaming a field loses its value.
	 */
	private String PartId;
	private String PartName;
	private String ParentId;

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

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		ParentId = parentId;
	}
}
