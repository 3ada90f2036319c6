/*
 * Activity-level controller that only stores the model it is given, cast to SearchModel.
 */
package com.jh.search.controller;

import android.content.Context;

import com.jh.framework.base.IBaseActivityController;
import com.jh.framework.base.IBaseModel;
import com.jh.search.model.SearchModel;

public class SearchController extends IBaseActivityController {
	private SearchModel mModel;
	
	public SearchController(Context context) {
		super(context);
	}

	@Override
	public void setmIBaseModel(IBaseModel iBaseModel) {
		// A model of any other type throws ClassCastException here.
		mModel = (SearchModel) iBaseModel;
	}

}
