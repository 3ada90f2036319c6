package com.jh.commercia.bean;

/**
 * Where the user was in a column: the shown part (index and part) and the first visible news row.
 */
public class PartCurrentIndexDto {
	/**
	 * currenIndex is the part index and currenPostion the first visible news row; both are 0 until
	 * set.
	 */
	private int currenIndex;
	private PartDTO partDTO;
	private int currenPostion;

	public int getCurrenIndex() {
		return currenIndex;
	}

	public void setCurrenIndex(int currenIndex) {
		this.currenIndex = currenIndex;
	}

	public PartDTO getPartDTO() {
		return partDTO;
	}

	public void setPartDTO(PartDTO partDTO) {
		this.partDTO = partDTO;
	}

	public int getCurrenPostion() {
		return currenPostion;
	}

	public void setCurrenPostion(int currenPostion) {
		this.currenPostion = currenPostion;
	}
}
