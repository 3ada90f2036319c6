/*
 * Keeps repository search results across pages and starts news-detail requests. setRepositoryDatas
 * creates the list on first use, clears it when isRefresh is true and appends non-null values.
 * getNewsDetail builds a GetNewsResultDetailTask whose request DTO carries the given newsId, and
 * queues it on this model's executor. The task reports its result to the given callback.
 */
package com.jh.search.model;

import android.content.Context;

import com.jh.app.util.ConcurrenceExcutor;
import com.jh.framework.base.IBaseModel;
import com.jh.search.dto.NewsResultReqDTO;
import com.jh.search.dto.NewsResultResDTO;
import com.jh.search.task.GetNewsResultDetailTask;
import com.jh.search.task.callback.IGetNewsResultDetailCallBack;
import com.jh.searchinterface.dto.SearchResultRepositoryDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository搜索结果
 * 
 */
public class SearchRepositoryModel extends IBaseModel {
	/**
	 * Null until the first setRepositoryDatas call. The getter returns this same list, not a copy.
	 */
	private List<SearchResultRepositoryDTO> mallDatas;
	/**
	 * Created with 5 as its argument and shared by every getNewsDetail call on this model.
	 */
	private ConcurrenceExcutor mConcurrenceExcutor = new ConcurrenceExcutor(5);
	
	public List<SearchResultRepositoryDTO> getRepositoryDatas() {
		return mallDatas;
	}

	public void setRepositoryDatas(List<SearchResultRepositoryDTO> values, boolean isRefresh) {
		if (mallDatas == null) {
			mallDatas = new ArrayList<SearchResultRepositoryDTO>();
		}
		if (isRefresh) {
			mallDatas.clear();
		}
		if (values != null) {
			mallDatas.addAll(values);
		}
	}
	
	/**
	 * 获取新闻详情
	 * @param context
	 * @param callBack
	 * @param newsId
	 */
	public void getNewsDetail(Context context ,IGetNewsResultDetailCallBack<NewsResultResDTO> callBack, final String newsId){
		// The anonymous subclass captures newsId in initReqDto, which is why that parameter is
		// final.
		GetNewsResultDetailTask task = new GetNewsResultDetailTask(context, callBack) {
			
			@Override
			public NewsResultReqDTO initReqDto() {
				NewsResultReqDTO reqDTO = new NewsResultReqDTO();
				reqDTO.setNewsId(newsId);
				return reqDTO;
			}
		};
		mConcurrenceExcutor.addTask(task);
	}
}
