package com.jh.collect.dto;

import java.util.List;

/**
 * Actions read from the database; id is the highest row id read.
 */
public class DataDBCollectDTO {

	/**
	 * Stays 0 when nothing was set, so 0 cannot be told apart from "no rows read".
	 */
	private int id;
	private List<DataCollectContentDTO> msgList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public List<DataCollectContentDTO> getMsgList() {
		return msgList;
	}

	public void setMsgList(List<DataCollectContentDTO> msgList) {
		this.msgList = msgList;
	}
}
