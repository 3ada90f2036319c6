/*
 * Holds two flags for the favourites container screen: whether the goods tab is current and
 * whether edit mode is on.
 */
package com.jh.qgp.goodsmine.model;

import com.jh.framework.base.IBaseModel;

public class MyCollectMainModel extends IBaseModel {
	private boolean isCurrentGoods;
	private boolean isEdit;
	
	public boolean isCurrentGoods() {
		return isCurrentGoods;
	}
	public void setCurrentGoods(boolean selectIndex) {
		this.isCurrentGoods = selectIndex;
	}
	public boolean isEdit() {
		return isEdit;
	}
	public void setEdit(boolean edit) {
		this.isEdit = edit;
	}
	
}
