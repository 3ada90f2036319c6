package com.jh.news.usercenter.model;

/**
 * Counter of a merged message (how many new comments or praises).
 */
public class MessageMerge {
	/**
	 * An int, so an unset counter reads 0 rather than null.
	 */
	private int Num;

	public int getNum() {
		return Num;
	}

	public void setNum(int num) {
		this.Num = num;
	}

}
