package com.pelmedor.gold.blanceview;

/**
 * 获取到天币余额后的事件通知bus
 * 
 */
public class GoldResultEvent {
	/**
	 * The user whose balance was fetched, matched against the current user before display.
	 */
	private String goldChangedUserId;
	/**
	 * Already formatted display text, not a raw number.
	 */
	private String goldBalanceSum;

	/**
	 * @return the goldChangedUserId
	 */
	public String getGoldChangedUserId() {
		return goldChangedUserId;
	}

	/**
	 * @param goldChangedUserId
	 *            the goldChangedUserId to set
	 */
	public void setGoldChangedUserId(String goldChangedUserId) {
		this.goldChangedUserId = goldChangedUserId;
	}

	/**
	 * @return the goldBalanceSum
	 */
	public String getGoldBalanceSum() {
		return goldBalanceSum;
	}

	/**
	 * @param goldBalanceSum
	 *            the goldBalanceSum to set
	 */
	public void setGoldBalanceSum(String goldBalanceSum) {
		this.goldBalanceSum = goldBalanceSum;
	}

}
