/*
 * Tracks the page number and accumulated items for the paged related-data list; pass the same
 * action to getPageIndex and setRelatedDataContents so the page and the list stay in step.
 */
package com.jh.recommendcomponent.model;

import com.jh.framework.base.IBaseModel;
import com.jh.recommendcomponent.dto.RelatedDataContent;
import com.jh.recommendcomponent.utils.ActionTypeEnum;

import java.util.List;

/***
 * 详情推介网关
 * 
 * 
 */
public class RelatedDataModel extends IBaseModel {

	/**
	 * Static, so all instances share one counter: INIT_LOAD gives 1, and two UP_LOADs after it
	 * give 2 and then 3.
	 */
	public static int pageIndex = 1;

	private List<RelatedDataContent> relatedDataContents;

	public int getPageIndex(ActionTypeEnum action) {
		if (ActionTypeEnum.INIT_LOAD.equals(action)) {
			pageIndex = 1;
		} else if (ActionTypeEnum.UP_LOAD.equals(action)) {
			pageIndex++;
		} else if (ActionTypeEnum.DOWN_LOAD.equals(action)) {
			pageIndex = 1;
		}
		return pageIndex;
	}

	public List<RelatedDataContent> getRelatedDataContents() {
		return relatedDataContents;
	}

	public void setRelatedDataContents(ActionTypeEnum action,
			List<RelatedDataContent> relatedDataContents) {
		if (ActionTypeEnum.UP_LOAD.equals(action)) {
			// Appends into the stored list, so an earlier non-UP_LOAD call must have stored one.
			this.relatedDataContents.addAll(relatedDataContents);
		} else {
			this.relatedDataContents = relatedDataContents;
		}
	}

}
