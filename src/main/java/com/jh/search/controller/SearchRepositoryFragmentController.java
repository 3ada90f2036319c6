/*
 * Repository counterpart of the mall controller: it turns a JSON array of
 * SearchResultRepositoryDTO into model data through SearchRepositoryModel, passing isRefresh
 * along, and can clear the model's current list.
 */
package com.jh.search.controller;

import android.content.Context;
import android.text.TextUtils;

import com.jh.framework.base.IBaseFragmentController;
import com.jh.framework.base.IBaseModel;
import com.jh.search.model.SearchRepositoryModel;
import com.jh.searchinterface.dto.SearchResultRepositoryDTO;
import com.jh.util.GsonUtil;

import java.util.List;

public class SearchRepositoryFragmentController extends IBaseFragmentController{
	
	private SearchRepositoryModel mModel;
	
	public SearchRepositoryFragmentController(Context context) {
		super(context);
	}

	@Override
	public void setmIBaseModel(IBaseModel mIBaseModel) {
		mModel = (SearchRepositoryModel)mIBaseModel;
	}
	
	public void clearData(){
		// Does nothing before a model is attached or while the model has no list.
		if (mModel !=null && mModel.getRepositoryDatas() !=null) {
			mModel.getRepositoryDatas().clear();
		}
	}
	
	public boolean parseSearchRepositoryResult(String result,boolean isRefresh){
		boolean isSuccess = false;
		List<SearchResultRepositoryDTO> repositoryDTOs = null;
		// Blank input or the literal string null counts as no result.
		if (TextUtils.isEmpty(result) || result.equalsIgnoreCase("null")) {
			return isSuccess;
		}
		try {
			repositoryDTOs = GsonUtil.parseList(result, SearchResultRepositoryDTO.class);
			if (repositoryDTOs != null && repositoryDTOs.size() != 0) {
				mModel.setRepositoryDatas(repositoryDTOs,isRefresh);
				isSuccess = true;
			}
		} catch (GsonUtil.JSONException e1) {
			e1.printStackTrace();
		}
		return isSuccess;
	}
}
