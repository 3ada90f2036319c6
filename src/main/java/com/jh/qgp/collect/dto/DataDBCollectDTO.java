/*
 * Carries one batch read from the table: its messages and id, the largest _id in it, which
 * deleteById takes.
 */
package com.jh.qgp.collect.dto;

import java.util.List;

public class DataDBCollectDTO {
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
