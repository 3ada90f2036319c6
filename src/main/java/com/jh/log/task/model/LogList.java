/*
 * Holds a list of log content strings behind a plain getter and setter.
 */
package com.jh.log.task.model;

import java.util.List;

public class LogList {
	private List<String> ContentList;

	public List<String> getContentList() {
		return ContentList;
	}

	public void setContentList(List<String> contentList) {
		ContentList = contentList;
	}

}
