/*
 * Supplies, through the INewGridView interface, an ActivityGoodsListView built from the given
 * context and data string.
 */
package com.jh.shopgoodslistcomponent.impl;

import android.content.Context;

import com.jh.shopgoodslistcomponent.view.ActivityGoodsListView;
import com.jh.shopgoodslistcomponentinterface.interfaces.INewGridView;

public class NewGoodsGridView implements INewGridView {

	@Override
	public Object getActivityView(Context context, String data) {
		return new ActivityGoodsListView(context, data);
	}

}
