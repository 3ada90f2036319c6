package com.jh.common.collect.db.task.bean.appinfo;

import com.jh.common.collect.db.task.bean.CollectUpLoadContentBase;

/**
 * One entry of the app upload; both parts stay null until they are set.
 */
public class UpLoadDataForAPPContentBody {
	private UpLoadDataForAPPContentAi ai;
	private CollectUpLoadContentBase bi;

	public UpLoadDataForAPPContentAi getAi() {
		return ai;
	}

	public void setAi(UpLoadDataForAPPContentAi ai) {
		this.ai = ai;
	}

	public CollectUpLoadContentBase getBi() {
		return bi;
	}

	public void setBi(CollectUpLoadContentBase bi) {
		this.bi = bi;
	}
}
