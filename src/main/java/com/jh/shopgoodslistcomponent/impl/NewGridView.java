/*
 * Supplies, through the INewGridView interface, an ActivityView built from the given context and
 * data string.
 */
package com.jh.shopgoodslistcomponent.impl;

import android.content.Context;

import com.jh.shopgoodslistcomponent.view.ActivityView;
import com.jh.shopgoodslistcomponentinterface.interfaces.INewGridView;

public class NewGridView implements INewGridView {

	@Override
	public Object getActivityView(Context context,String data) {
		return new ActivityView(context,data);
	}

}
