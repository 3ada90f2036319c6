/*
 * Groups a header with a list of collected events into one request; the list holds the same
 * content objects DataCollectDao reads back in batches.
 */
package com.jh.qgp.collect.dto;

import java.util.List;

/**
 * 请求类
 */
public class DataCollectDTO {
	// 请求抬头
	private DataCollectHeaderDTO header;

	// 请求内容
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
