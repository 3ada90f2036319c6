package com.jh.common.collect.db.task.bean.locationinfo;

import com.jh.common.collect.db.task.bean.CollectUpLoadContentBase;

/**
 * One entry of the location upload, with the common base fields alongside.
 */
public class UpLoadDataForLocationContentBody {
	private UpLoadDataForLocationContentLi li;
	private CollectUpLoadContentBase bi;

	public UpLoadDataForLocationContentLi getLi() {
		return li;
	}

	public void setLi(UpLoadDataForLocationContentLi li) {
		this.li = li;
	}

	public CollectUpLoadContentBase getBi() {
		return bi;
	}

	public void setBi(CollectUpLoadContentBase bi) {
		this.bi = bi;
	}
}
