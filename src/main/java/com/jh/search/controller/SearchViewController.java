/*
 * Drives a search screen. The setSearchParams overloads fill one SearchDto, and search hands it to
 * SearchViewModel with an optional progress dialog; the other calls forward config, hot-key,
 * history and filter requests to the model. Search hints go through pushSearchHintTask, which
 * builds a request task, queues it on a SearchHintHelper and posts a StartSearchHintEvent; results
 * come back as SearchHintEvent. setmIBaseModel must run before any call that uses mModel.
 */
package com.jh.search.controller;

import android.content.Context;
import android.util.Log;

import com.jh.common.bean.ContextDTO;
import com.jh.common.dialog.ProgressDialog;
import com.jh.eventControler.EventControler;
import com.jh.framework.base.IBaseController;
import com.jh.framework.base.IBaseModel;
import com.jh.net.IHttpRetryService;
import com.jh.search.dto.SearchHintDTO;
import com.jh.search.event.SearchHintEvent;
import com.jh.search.event.StartSearchHintEvent;
import com.jh.search.model.SearchViewModel;
import com.jh.search.task.SearchHintTask;
import com.jh.search.task.callback.ISearchCallBack;
import com.jh.search.utils.HttpUtils;
import com.jh.searchinterface.contants.SearchEnum;
import com.jh.searchinterface.dto.SearchDto;
import com.pelmedor.commonlib.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 搜索业务控制器
 * 
 * @ClassName SearchViewController
 */
public class SearchViewController extends IBaseController {

	private SearchViewModel mModel;
	private Context mContext;
	private ProgressDialog mDialog;
	private SearchHintHelper mSearchHintHelper;
	
	/**
	 * Static, so each new controller overwrites it and every instance's hint events carry the
	 * latest tag, while each SearchHintHelper keeps the tag it was built with.
	 */
	private static String Tag;

	private SearchDto mSearchDto;// 搜索条件

	public SearchViewController(Context context,String tag) {
		super(context);
		mContext = context;
		Tag = tag;
		mSearchHintHelper = new SearchHintHelper(Tag);
		mSearchDto  = new SearchDto();
		// One dialog per controller; showProgress and hideProgress check isShowing, so repeated
		// calls are harmless.
		mDialog = new ProgressDialog(
				mContext,
				mContext.getResources().getString(R.string.progress_search),
				true);
	}

	@Override
	public void setEventHandler(EventControler eventControler) {
		super.setEventHandler(eventControler);
	}

	@Override
	public void setmIBaseModel(IBaseModel iBaseModel) {
		mModel = (SearchViewModel) iBaseModel;
	}

	public void showProgress() {
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void hideProgress() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
	
	public void clearSearchDto(){
		// Drops every parameter at once, unlike clearSearchFilterType, which blanks only the
		// filter.
		mSearchDto = new SearchDto();
	}
	
	public void clearSearchFilterType(){
		if (mSearchDto != null) {
			mSearchDto.setFilt_type("");
		}
	}

	public void setSearchParams(String sortType){
		mSearchDto.setSort_type(sortType);
	}
	
	public void setSearchParams(int page,int pageSize){
		mSearchDto.setPage(page);
		mSearchDto.setPagesize(pageSize);
	}

	public void setSearchParams(String filterType, int page, int pageSize) {
		mSearchDto.setFilt_type(filterType);
		setSearchParams(page, pageSize);
	}
	
	public void setSearchParams(SearchEnum.SearchType type,String url,String key,int page, int pageSize) {
		mSearchDto.setSearchType(type);
		mSearchDto.setSearchBaseUrl(url);
		mSearchDto.setKey(key);
		setSearchParams(page, pageSize);
	}
	
	/**
	 * Sets type, URL, key and paging first, then the sort type; other fields of the DTO keep their
	 * earlier values.
	 */
	public void setSearchParams(SearchEnum.SearchType type,String url,String key,String sortType,int page, int pageSize) {
		setSearchParams(type, url, key, page, pageSize);
		setSearchParams(sortType);
	}

	/**
	 * 搜索
	 * 
	 */
	public void search() {
		search(true, true);
	}

	/**
	 * 搜索
	 * 
	 * @param isRefresh
	 * true为刷新 false为加载更多
	 * @param isShowDialog
	 * true为显示loading false为不显示
	 */
	public void search(boolean isRefresh,boolean isShowDialog) {
		if (isShowDialog) {
			showProgress();
		}
		// The current DTO is passed as is; the dialog is not dismissed here, only by hideProgress.
		mModel.search(mSearchDto,isRefresh);
	}

	/**
	 * 解析搜索一级项目配置
	 */
	public void parseSearchMainConfig(){
		mModel.parseMainConfig(mContext);
	}
	
	/**
	 * 解析搜索二级项目配置
	 */
	public void parseSearchChildConfig(){
		mModel.parseChildConfig(mContext);
	}
	
	/**
	 * 请求热词
	 * @param type
	 * 热词类型
	 */
	public void requestHotKey(SearchEnum.SearchType type){
		mModel.requestHotKey(type);
	}
	
	/**
	 * 请求搜索历史
	 * @param type
	 * 搜索类型
	 */
	public void requestSearchHistory(SearchEnum.SearchType type){
		// History is requested for the user held by ContextDTO, with 20 as the fixed third
		// argument.
		mModel.requestSearchHistory(ContextDTO.getCurrentUserId(),type,20);
	}
	
	/**
	 * 清除指定类型搜索历史
	 * @param uId
	 * 用户Id
	 * @param type
	 * 搜索类型 如：商城 仓库
	 */
	public void clearSearchHistory(String uId ,SearchEnum.SearchType type){
		mModel.clearSearchHistory(uId, type);
	}
	
	/**
	 * 获取搜索过滤条件
	 * @param type
	 * 指定搜索类型 如：商城 仓库
	 */
	public void getSearchFilter(SearchEnum.SearchType type){
		mModel.requestSearchFilter(type);
	}
	
	public void pushSearchHintTask(final SearchEnum.SearchType type,final String key,final int hintCount,final boolean isShowResultCount){
	
			SearchHintTask task = new SearchHintTask(new ISearchCallBack<List<SearchHintDTO>>() {

				@Override
				public void success(List<SearchHintDTO> result) {
					// A null or empty result posts nothing, so listeners keep what they last
					// showed.
					if (result !=null && result.size() > 0) {
						SearchHintEvent event = new SearchHintEvent(Tag);
						event.setType(type);
						event.setKey(key);
						event.setDtos(result);
						mEventHandler.post(event);
					}
				}

				@Override
				public void fail(String errMsg) {
					Log.d("SearchViewController",errMsg);
				}
			},type) {
				
				@Override
				public String initReqUrl() {
					String isShow = "0";
					if (isShowResultCount) {
						isShow = "1";
					}
					// 转义关键字中的反斜杠和引号，保证请求JSON格式正确
					String safeKey = key == null ? null : key.replace("\\", "\\\\").replace("\"", "\\\"");
					// With key abc, hintCount 10 and counts shown, this builds
					// {"key":"abc","itemscount":"10","showcount":"1"}; the numbers are sent as
					// strings.
					String reqJsonStr="{\"key\":\""+safeKey+"\",\"itemscount\":\""+
							hintCount+"\",\"showcount\":\""+isShow+"\"}";
					try {
						// If GBK is unsupported, the exception is printed and the unencoded JSON
						// goes into the URL.
						reqJsonStr = URLEncoder.encode(reqJsonStr,IHttpRetryService.JHChaset.GBK.toString());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					return HttpUtils.getHintUrl(type, reqJsonStr);
				}
			};
			// The task is pushed before the start event is posted so that the helper's handler
			// finds it on the stack.
			mSearchHintHelper.pushSearchHintTask(task);
			StartSearchHintEvent event = new StartSearchHintEvent(Tag);
			mEventHandler.post(event);
	}
}
