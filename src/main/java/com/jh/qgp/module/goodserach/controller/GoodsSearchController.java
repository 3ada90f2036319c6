/*
 * Drives goods search and keyword loading, storing results in a GoodsSearchModel. Each request
 * runs as a task added through addTask. When it answers, the callback updates the model and posts
 * a SearchEvent on mEventHandler, with one of the NOTICE_ ids so listeners can tell the answers
 * apart. doSearch also posts a start event before the task is queued. It merges each page of
 * results into the model's cached list according to the ActionModeEnum. The sort methods record
 * the current search string as a recent keyword, then search with their mode.
 */
package com.jh.qgp.module.goodserach.controller;

import android.content.Context;

import com.jh.framework.base.IBaseModel;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.callback.ICommonAction;
import com.jh.qgp.callback.IOrderByGoodsListAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.qgp.module.goodserach.db.dao.LastKeyWordsDao;
import com.jh.qgp.module.goodserach.dto.DoSearchReqDto;
import com.jh.qgp.module.goodserach.dto.HotKeywordDto;
import com.jh.qgp.module.goodserach.dto.SearchReqDto;
import com.jh.qgp.module.goodserach.event.SearchEvent;
import com.jh.qgp.module.goodserach.model.GoodsSearchModel;
import com.jh.qgp.module.goodserach.task.GetHotKeyWordTask;
import com.jh.qgp.module.goodserach.task.GetLastKeyWordsTask;
import com.jh.qgp.module.goodserach.task.SearchTask;

import java.util.Iterator;
import java.util.List;

public class GoodsSearchController extends BaseQGPActivityController<GoodsSearchModel> implements ICommonAction,IOrderByGoodsListAction{

	public static final String NOTICE_GetLastKeyWorsTask="GetLastKeyWorsTask";
	public static final String NOTICE_GetHotKeyWordTask="GetHotKeyWordTask";
	/**
	 * Id of the event posted when a search answers, whether it succeeded or failed;
	 * NOTICE_SearchTask_start marks the moment a search is queued.
	 */
	public static final String NOTICE_SearchTask="SearchTask";
	
	public static final String NOTICE_SearchTask_start="SearchTask_start";
	/**
	 * Set only by the two-argument constructor; with the one-argument form, every method here that
	 * touches the model needs it to be set.
	 */
	private GoodsSearchModel goodsSearchModel;
	private Context context;
	
	public GoodsSearchController(Context context){
		super(context);
	}
	public GoodsSearchController(Context context,GoodsSearchModel goodsSearchModel){
		super(context);
		this.goodsSearchModel = goodsSearchModel;
		this.context = context;
	}
	@Override
	public void getInitInfo() {
		
	}

	@Override
	public void getInfoUp(Object object) {
		
	}

	@Override
	public void getInfoDown(Object object) {
		
	}
	
	public void doSearch(final SearchReqDto searchReqDto, final  ActionModeEnum reLoad){
		// The mode is stored in the model before the request is built or answered, so anything
		// reading the model sees which kind of load is in flight.
		goodsSearchModel.setMode(reLoad);
		if(reLoad.equals(ActionModeEnum.NOR_LOAD)){  //如果是重新加载,清空上一次缓存的数据
			goodsSearchModel.getGoodsSortInfo().clear();
		}
		SearchEvent evnent = new SearchEvent();
		evnent.setId(NOTICE_SearchTask_start);
		evnent.setSuccess(true);
		evnent.setErrorMsg(null);
		// The start event goes out before the task is queued, so listeners hear of the search
		// before its result can arrive.
		mEventHandler.post(evnent);
		IGetDataCallBack iGetDataCallBack = new IGetDataCallBack<List<GoodListResDTO>>(){
			@Override
			public void getDataSuccess(List<GoodListResDTO> result, String flag) {
				List<GoodListResDTO> goodListResDTOs = goodsSearchModel.getGoodsSortInfo();
				SearchEvent evnent = new SearchEvent();
				if(result!=null&&result.size()>0){
					
					// On a page-up load, the whole cache is scanned afresh for each incoming item.
					// A match by id is removed from the cache, and the scan moves on to the next
					// incoming item; addAll then appends the new copies at the end.
					if(reLoad.equals(ActionModeEnum.UP_LOAD)){  //如果是翻页,就去重新请求数据和缓存数据的差集
						Iterator<GoodListResDTO> iterator = result.iterator();
						while (iterator.hasNext()) {
							GoodListResDTO dto = iterator.next();
							Iterator<GoodListResDTO> iteratoOld = goodListResDTOs.iterator();
							while (iteratoOld.hasNext()) {
								GoodListResDTO dtoOld = iteratoOld.next();
								if(dto.getId().equals(dtoOld.getId())){  //有相同的就删掉集合里面的旧数据,下一行添加就会把新的数据放进集合
									iteratoOld.remove();
									break;
								}
							}
						}
					}else if(reLoad.equals(ActionModeEnum.DOWN_LOAD)){
						goodListResDTOs.clear();
					}
					// E.g. on UP_LOAD a cache [A,B,C] and page [C,D] give [A,B,C,D], the fresh C
					// replacing the old one at the end.
					goodListResDTOs.addAll(result);
					
				}else{
					evnent.setErrorMsg(RefreshDataEvent.NO_DATA);
				}
				// The final message is AUTO_DATA when the page holds at least GOODSSIZE items, and
				// null otherwise, whatever was set above.
				if(result != null && result.size() >= GoodsSearchModel.GOODSSIZE){
					evnent.setErrorMsg(RefreshDataEvent.AUTO_DATA);
				}else{
					evnent.setErrorMsg(null);

				}
				// The list is the model's own cache, changed in place, and is set back into the
				// model.
				goodsSearchModel.setGoodsSortInfo(goodListResDTOs);
				evnent.setId(NOTICE_SearchTask);
				evnent.setSuccess(true);
				mEventHandler.post(evnent);
			}
			
			@Override
			public void getDataFailed(String errmsg, String flag) {
				SearchEvent evnent = new SearchEvent();
				evnent.setId(NOTICE_SearchTask);
				evnent.setSuccess(false);
				evnent.setErrorMsg(errmsg);
				mEventHandler.post(evnent);
			}
		};
		// The request DTO is built when the task asks for it, wrapping the SearchReqDto captured
		// by this call.
		addTask(new SearchTask(iGetDataCallBack){

			@Override
			public DoSearchReqDto initReqDto() {
				DoSearchReqDto dto = new DoSearchReqDto();
				dto.setDto(searchReqDto);
				return dto;
			}
			
		});		
	}
	
	public void getLastKeyWords(){
		addTask(new GetLastKeyWordsTask(new IGetDataCallBack<List<String>>(){

			@Override
			public void getDataSuccess(List<String> result, String flag) {
				goodsSearchModel.setLastkeyWords(result);
				SearchEvent evnent = new SearchEvent();
				evnent.setId(NOTICE_GetLastKeyWorsTask);
				evnent.setSuccess(true);
				evnent.setErrorMsg(null);
				mEventHandler.post(evnent);
			}

			// A failure posts no event, so listeners of NOTICE_GetLastKeyWorsTask hear nothing.
			@Override
			public void getDataFailed(String errmsg, String flag) {
			}
			
		} ){

			@Override
			public SearchReqDto initReqDto() {
				// This task is given no request object.
				return null;
			}
			
		});
	}
	
	
	public void getHotKeyWords(){
		addTask(new GetHotKeyWordTask(new IGetDataCallBack<List<HotKeywordDto>>(){

			@Override
			public void getDataSuccess(List<HotKeywordDto> result, String flag) {
				goodsSearchModel.setHotKeyWords(result);				
				SearchEvent evnent = new SearchEvent();
				evnent.setId(NOTICE_GetHotKeyWordTask);
				evnent.setSuccess(true);
				evnent.setErrorMsg(null);
				mEventHandler.post(evnent);
			}

			@Override
			public void getDataFailed(String errmsg, String flag) {
				// Unlike the last-keywords load, a failure here is reported with success false and
				// the error message.
				SearchEvent evnent = new SearchEvent();
				evnent.setId(NOTICE_GetHotKeyWordTask);
				evnent.setSuccess(false);
				evnent.setErrorMsg(errmsg);
				mEventHandler.post(evnent);
			}
			
		} ){

			@Override
			public SearchReqDto initReqDto() {
				return null;
			}
		}
		);
	}

	@Override
	public void setmIBaseModel(IBaseModel mIBaseModel) {
		
	}

	@Override
	public void NorSort(Object object) {
		// The current search string is saved as a recent keyword before each sorted search.
		String searchStr = goodsSearchModel.getSearchStr();
		LastKeyWordsDao.getInstance().insertKeyWord(searchStr);
		// The request is built by the model for the same mode that doSearch receives, so the cache
		// handling matches the request.
		doSearch(goodsSearchModel.getShopGoodsReqInfo(ActionModeEnum.NOR_LOAD),ActionModeEnum.NOR_LOAD);
	}

	@Override
	public void salesSort() {
		String searchStr = goodsSearchModel.getSearchStr();
		LastKeyWordsDao.getInstance().insertKeyWord(searchStr);
		doSearch(goodsSearchModel.getShopGoodsReqInfo(ActionModeEnum.SALE_LOAD),ActionModeEnum.SALE_LOAD);
	}

	@Override
	public void priceSort() {
		String searchStr = goodsSearchModel.getSearchStr();
		LastKeyWordsDao.getInstance().insertKeyWord(searchStr);
		doSearch(goodsSearchModel.getShopGoodsReqInfo(ActionModeEnum.ASC_LOAD),ActionModeEnum.ASC_LOAD);
	}

	@Override
	public void moreChooseSort() {
		String searchStr = goodsSearchModel.getSearchStr();
		LastKeyWordsDao.getInstance().insertKeyWord(searchStr);
		doSearch(goodsSearchModel.getShopGoodsReqInfo(ActionModeEnum.FILTER),ActionModeEnum.FILTER);
	}

	public void priceDescSort() {
		String searchStr = goodsSearchModel.getSearchStr();
		LastKeyWordsDao.getInstance().insertKeyWord(searchStr);
		doSearch(goodsSearchModel.getShopGoodsReqInfo(ActionModeEnum.DESC_LOAD),ActionModeEnum.DESC_LOAD);
	}

	
	
}
