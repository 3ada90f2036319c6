package com.jh.collect.dto;

import java.util.List;

/**
 * An upload batch of recorded actions.
 */
public class DataCollectDTO {

	private DataCollectHeaderDTO header;
	/**
	 * content is stored as given and stays null until set, so readers must handle a missing list.
	 */
	private List<DataCollectContentDTO> content;

	public DataCollectHeaderDTO getHeader() {
		return header;
	}

	public void setHeader(DataCollectHeaderDTO header) {
		this.header = header;
	}

	public List<DataCollectContentDTO> getContent() {
		return content;
	}

	public void setContent(List<DataCollectContentDTO> content) {
		this.content = content;
	}
}
