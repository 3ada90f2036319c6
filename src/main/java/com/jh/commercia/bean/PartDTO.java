package com.jh.commercia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A part (second-level column) of a business-news column with its loaded news.
 */
public class PartDTO implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized parts readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	private String PartId;
	private String PartName;
	private String ParentId;
	/**
	 * Starts empty, but setDefaultNews may store null, so readers check for null as
	 * HomeDataAdapter does.
	 */
	private List<ReturnNewsDTO> DefaultNews = new ArrayList<ReturnNewsDTO>();

	public String getPartId() {
		return PartId;
	}

	public void setPartId(String partId) {
		this.PartId = partId;
	}

	public String getPartName() {
		return PartName;
	}

	public void setPartName(String partName) {
		this.PartName = partName;
	}

	public String getParentId() {
		return ParentId;
	}

	public void setParentId(String parentId) {
		this.ParentId = parentId;
	}

	public List<ReturnNewsDTO> getDefaultNews() {
		return DefaultNews;
	}

	public void setDefaultNews(List<ReturnNewsDTO> defaultNews) {
		this.DefaultNews = defaultNews;
	}
}
