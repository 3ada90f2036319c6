package com.jh.news.news.model;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

/**
 * A sub-column as the tab strip shows it.
 */
public class ReturnPartDTO implements Serializable {
	private String PartId;
	private String PartName;
	/**
	 * DefaultNews holds the items shown before the sub-column loads its own list.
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

	public List<ReturnNewsDTO> getDefaultNews() {
		// Never returns null: a JSON null or setDefaultNews(null) becomes an empty list.
		if (DefaultNews == null) {
			DefaultNews = new ArrayList<ReturnNewsDTO>();
		}
		return DefaultNews;
	}

	public void setDefaultNews(List<ReturnNewsDTO> defaultNews) {
		this.DefaultNews = defaultNews;
	}

}
