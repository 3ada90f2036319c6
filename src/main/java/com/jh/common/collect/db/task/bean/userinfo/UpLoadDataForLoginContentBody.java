package com.jh.common.collect.db.task.bean.userinfo;

import com.jh.common.collect.db.task.bean.CollectUpLoadContentBase;

/**
 * One entry of the login upload, with the common base fields alongside.
 */
public class UpLoadDataForLoginContentBody {
	private UpLoadDataForLoginContentAi ai;
	private CollectUpLoadContentBase bi;

	public UpLoadDataForLoginContentAi getAi() {
		return ai;
	}

	public void setAi(UpLoadDataForLoginContentAi ai) {
		this.ai = ai;
	}

	public CollectUpLoadContentBase getBi() {
		return bi;
	}

	public void setBi(CollectUpLoadContentBase bi) {
		this.bi = bi;
	}
}
