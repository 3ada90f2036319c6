package com.jh.news.imageandtest.bean;

import com.jh.news.v4.PartDTO;

/**
 * Saved position of a news column: which sub-column and which list row was shown.
 */
public class PartCurrentIndexDto {
	/**
	 * CurrenIndex is the sub-column and CurrenPostion the list row, as the class comment puts it;
	 * both are 0 until set.
	 */
	private int CurrenIndex;
	private int CurrenPostion;
	/**
	 * The field shares its type's name, which Java tells apart by context.
	 */
	private PartDTO PartDTO;
	private String PartName;

	public int getCurrenIndex() {
		return CurrenIndex;
	}

	public void setCurrenIndex(int currenIndex) {
		this.CurrenIndex = currenIndex;
	}

	public int getCurrenPostion() {
		return CurrenPostion;
	}

	public void setCurrenPostion(int currenPostion) {
		this.CurrenPostion = currenPostion;
	}

	public PartDTO getPartDTO() {
		return PartDTO;
	}

	public void setPartDTO(PartDTO partDTO) {
		this.PartDTO = partDTO;
	}

	public String getPartName() {
		return PartName;
	}

	public void setPartName(String partName) {
		this.PartName = partName;
	}

}
