package com.jh.common.collect.db.task.bean.appinfo;

import com.jh.common.collect.db.task.bean.CollectUpLoadHeaderBody;
import java.util.List;

/**
 * Header and entries of one app upload; both can only be set, and nothing here reads them back.
 */
public class UpLoadDataForAPPDTO {
	private CollectUpLoadHeaderBody header;
	private List<UpLoadDataForAPPContentBody> content;

	public void setHeader(CollectUpLoadHeaderBody header) {
		this.header = header;
	}

	public void setContent(List<UpLoadDataForAPPContentBody> content) {
		this.content = content;
	}
}
