package com.jh.news.v4;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The sub-columns of a first-level column (paper), with the time the server last changed them.
 */
public class PartListDTO implements Serializable {
	private String PaperId;
	private Date ModifyTime;
	private List<PartDTO> PartList = new ArrayList<PartDTO>();

	public String getPaperId() {
		return PaperId;
	}

	public void setPaperId(String paperId) {
		this.PaperId = paperId;
	}

	public Date getModifyTime() {
		return ModifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.ModifyTime = modifyTime;
	}

	/**
	 * Never returns null. A null list becomes a kept empty one, so callers can iterate without a
	 * check.
	 */
	public List<PartDTO> getPartList() {
		if (PartList == null) {
			PartList = new ArrayList<PartDTO>();
		}
		return PartList;
	}

	public void setPartList(List<PartDTO> partList) {
		this.PartList = partList;
	}

}
