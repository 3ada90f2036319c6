package com.jh.common.collect.db.task.bean.equipmentinfo;

import com.jh.common.collect.db.task.bean.CollectUpLoadHeaderBody;
import java.util.List;

/**
 * The header's count is set apart from the list; nothing here keeps the two in step.
 */
public class UpLoadDataForEquipmentDTO {
	private CollectUpLoadHeaderBody header;
	private List<UpLoadDataForEquipmentContentBody> content;

	public void setHeader(CollectUpLoadHeaderBody header) {
		this.header = header;
	}

	public void setContent(List<UpLoadDataForEquipmentContentBody> content) {
		this.content = content;
	}
}
