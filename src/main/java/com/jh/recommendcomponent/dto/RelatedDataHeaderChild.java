package com.jh.recommendcomponent.dto;

/**
 * Stats of a related-items reply: count is the total number of items the server holds.
 */
public class RelatedDataHeaderChild {

	/**
	 * This is the server's total, not the size of the page just received.
	 */
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
