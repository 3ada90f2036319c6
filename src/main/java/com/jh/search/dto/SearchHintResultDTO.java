/*
 * Suggestion response with a header and the SearchHintDTO list in Jcontent, spelled with a
 * lowercase c, unlike JContent in HotKeyResultDTO.
 */
package com.jh.search.dto;

import java.util.List;

public class SearchHintResultDTO {

	private SearchHintResultHeaderDTO Header;

	private List<SearchHintDTO> Jcontent;

	public SearchHintResultHeaderDTO getHeader() {
		return Header;
	}

	public void setHeader(SearchHintResultHeaderDTO header) {
		Header = header;
	}

	public List<SearchHintDTO> getJcontent() {
		return Jcontent;
	}

	public void setJcontent(List<SearchHintDTO> jcontent) {
		Jcontent = jcontent;
	}

}
