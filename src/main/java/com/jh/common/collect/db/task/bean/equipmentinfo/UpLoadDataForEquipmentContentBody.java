package com.jh.common.collect.db.task.bean.equipmentinfo;

import com.jh.common.collect.db.task.bean.CollectUpLoadContentBase;

/**
 * One entry of the equipment upload, pairing its own part with the common base fields.
 */
public class UpLoadDataForEquipmentContentBody {
	private UpLoadDataForEquipmentContentAi ai;
	private CollectUpLoadContentBase bi;

	public UpLoadDataForEquipmentContentAi getAi() {
		return ai;
	}

	public void setAi(UpLoadDataForEquipmentContentAi ai) {
		this.ai = ai;
	}

	public CollectUpLoadContentBase getBi() {
		return bi;
	}

	public void setBi(CollectUpLoadContentBase bi) {
		this.bi = bi;
	}
}
