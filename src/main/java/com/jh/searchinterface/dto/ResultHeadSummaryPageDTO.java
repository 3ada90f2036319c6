package com.jh.searchinterface.dto;

/**
 * Paging of a search result; the page count is kept as the string received.
 */
public class ResultHeadSummaryPageDTO {
	/**
	 * Kept as the text received, so no number parsing happens here.
	 */
	private String PageCount;

	public String getPageCount() {
		return PageCount;
	}

	public void setPageCount(String pageCount) {
		PageCount = pageCount;
	}
}
