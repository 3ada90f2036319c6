package com.jh.jhwebview.datepick;

/**
 * 回给网页的日期(毫秒，-1为取消)
 */
public class DatePicResultDto {
	/**
	 * Uses a long because epoch milliseconds overflow int.
	 */
	private long time;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
