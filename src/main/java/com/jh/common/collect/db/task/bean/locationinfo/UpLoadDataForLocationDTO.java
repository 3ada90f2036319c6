package com.jh.common.collect.db.task.bean.locationinfo;

import com.jh.common.collect.db.task.bean.CollectUpLoadHeaderBody;
import java.util.List;

/**
 * Header and entries of a location upload; both fields are write-only here.
 */
public class UpLoadDataForLocationDTO {
	private CollectUpLoadHeaderBody header;
	private List<UpLoadDataForLocationContentBody> content;

	public void setHeader(CollectUpLoadHeaderBody header) {
		this.header = header;
	}

	public void setContent(List<UpLoadDataForLocationContentBody> content) {
		this.content = content;
	}
}
