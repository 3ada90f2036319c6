/*
 * Holds the toast text and duration flag that ShowToastControl parses from the page's business
 * JSON.
 */
package com.jh.jhwebview.toast;

public class ShowToastDTO {
	/**
	 * If this is null or empty, ShowToastControl shows nothing.
	 */
	private String ToastContent;
	private int Length;//  0:Toast.LENGTH_SHORT --,1 : Toast.LENGTH_LONG  ++
	
	

	public String getToastContent() {
		return ToastContent;
	}

	public void setToastContent(String toastContent) {
		this.ToastContent = toastContent;
	}

	public int getLength() {
		return Length;
	}

	public void setLength(int length) {
		this.Length = length;
	}

	
}
