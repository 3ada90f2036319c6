/*
 * Fragment controller for mall results: it parses a JSON array of SearchResultMallDTO and hands
 * the list to SearchMallModel, passing isRefresh through. clearData empties the model's list in
 * place.
 */
package com.jh.search.controller;

import android.content.Context;
import android.text.TextUtils;

import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.search.model.SearchMallModel;
import com.jh.searchinterface.dto.SearchResultMallDTO;
import com.jh.util.GsonUtil;

import java.util.List;

public class SearchMallFragmentController extends IBaseFragmentController {
	protected SearchMallModel mModel;
	
	public SearchMallFragmentController(Context context) {
		super(context);
	}
	
	@Override
	public void setmIBaseModel(IBaseModel iBaseModel) {
		mModel = (SearchMallModel)iBaseModel;
	}
	
	public void clearData(){
		if (mModel !=null && mModel.getMallDatas() !=null) {
			mModel.getMallDatas().clear();
		}
	}
	
	public boolean parseSearchMallResult(String result,boolean isRefresh){
		boolean isSuccess = false;
		List<SearchResultMallDTO> mallDTOs = null;
		// Empty input or the text null returns false without parsing.
		if (TextUtils.isEmpty(result) || result.equalsIgnoreCase("null")) {
			return isSuccess;
		}
		try {
			mallDTOs = GsonUtil.parseList(result, SearchResultMallDTO.class);
			// An empty array also returns false and leaves the model untouched; mModel must be set
			// by setmIBaseModel before a non-empty result arrives.
			if (mallDTOs != null && mallDTOs.size() != 0) {
				mModel.setMallDatas(mallDTOs,isRefresh);
				isSuccess = true;
			}
		} catch (GsonUtil.JSONException e1) {
			e1.printStackTrace();
		}
		return isSuccess;
	}
}
