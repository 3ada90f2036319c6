/*
 * Hot keyword response: a header with project and cost, plus the keyword list in JContent, the
 * list type insertHotKeyWord takes.
 */
package com.jh.search.dto;

import java.util.List;

public class HotKeyResultDTO {

	private HotKeyResultHeaderDTO Header;

	private List<HotKeyWordDTO> JContent;

	public HotKeyResultHeaderDTO getHeader() {
		return Header;
	}

	public void setHeader(HotKeyResultHeaderDTO header) {
		Header = header;
	}

	public List<HotKeyWordDTO> getJContent() {
		return JContent;
	}

	public void setJContent(List<HotKeyWordDTO> jContent) {
		JContent = jContent;
	}

}
