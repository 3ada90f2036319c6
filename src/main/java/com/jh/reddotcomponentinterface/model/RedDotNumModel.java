package com.jh.reddotcomponentinterface.model;

/**
 * How many unread items a red dot stands for, and whether it shows only the dot without the number.
 */
public class RedDotNumModel {
	private int num;
	/**
	 * A new model has num 0 and hideNum false. The delete paths store exactly this to clear a dot.
	 */
	private boolean hideNum;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public boolean isHideNum() {
		return hideNum;
	}

	public void setHideNum(boolean hideNum) {
		this.hideNum = hideNum;
	}
}
