package com.jh.common.collect.db.task.bean.userinfo;

import com.jh.common.collect.db.task.bean.CollectUpLoadHeaderBody;
import java.util.List;

/**
 * Header and entries of a login upload; the header's count is not derived from the list.
 */
public class UpLoadDataForLoginDTO {
	private CollectUpLoadHeaderBody header;
	private List<UpLoadDataForLoginContentBody> content;

	public void setHeader(CollectUpLoadHeaderBody header) {
		this.header = header;
	}

	public void setContent(List<UpLoadDataForLoginContentBody> content) {
		this.content = content;
	}
}
