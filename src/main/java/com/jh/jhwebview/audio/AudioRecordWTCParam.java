package com.jh.jhwebview.audio;

/**
 * 网页传来的录音参数：最短、最长时长(毫秒)
 */
public class AudioRecordWTCParam {
	/**
	 * Both values are in milliseconds and stay 0 unless set.
	 */
	private int minLength;
	private int maxLength;

	public int getMinLength() {
		return minLength;
	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
}
