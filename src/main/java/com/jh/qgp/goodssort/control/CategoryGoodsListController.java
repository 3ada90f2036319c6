/*
 * Drives the goods list of one category: each load, refresh, paging or sort action asks the model
 * for a request shaped for its ActionModeEnum, queues a network task, and writes the reply back
 * into the model before posting an event. Two event objects are created once in the constructor
 * and reused, so every reply overwrites the success flag and message left by the one before. A
 * second flow fetches an app name list, with the request taken from the model. Category name and
 * id must be copied from the activity into the model by initIntentData.
 */
package com.jh.qgp.goodssort.control;

import android.app.Activity;
import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPFragmentController;
import com.jh.qgp.callback.ICommonAction;
import com.jh.qgp.callback.ICommonCallback;
import com.jh.qgp.callback.IOrderByGoodsListAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.dto.category.AppNameResDTO;
import com.jh.qgp.goods.dto.category.AppNameResNewDTO;
import com.jh.qgp.goodssort.dto.AppNameReqDTO;
import com.jh.qgp.goodssort.dto.CategoryGoodsReqMainDTO;
import com.jh.qgp.goodssort.dto.CategoryGoodsResDTO;
import com.jh.qgp.goodssort.dto.CategoryListResultCDTO;
import com.jh.qgp.goodssort.event.GetAppNameEvent;
import com.jh.qgp.goodssort.model.CategoryGoodsListModel;
import com.jh.qgp.goodssort.task.GetAppNameDataTask;
import com.jh.qgp.goodssort.task.GetCategoryDataTask;
import com.jh.qgp.goodssort.util.GoodsSortInterface;
import com.jh.qgp.utils.HttpUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 分类界面商品列表 Controller
 */
public class CategoryGoodsListController extends
		BaseQGPFragmentController<CategoryGoodsListModel> implements
		IOrderByGoodsListAction, ICommonAction{

	public Context context;
	/**
	 * Shared by every category load; on success its message carries a status, AUTO_DATA, null or
	 * NO_DATA, not only error text.
	 */
	private RefreshDataEvent refreshDataEvent; // 刷新数据事件
	private GetAppNameEvent appNameEvent ;//获取appId和Name

	public CategoryGoodsListController(Context context) {
		super(context);
		this.context = context;
		refreshDataEvent = new RefreshDataEvent();
		appNameEvent = new GetAppNameEvent();
	}
	
	/**
	 * initLoad 方法名
	 */
	@Override
	public void getInitInfo() {
		// Each action entry point here builds its request from the model for one ActionModeEnum
		// and hands the same enum to getDataInfo, which stores it on the model when the reply
		// arrives.
		getDataInfo(mModel.getCategoryGoodsReqInfo(ActionModeEnum.INIT_LOAD), ActionModeEnum.INIT_LOAD);
	}
	
	/**
	 * UpRefresh 方法名
	 */
	@Override
	public void getInfoUp(Object object) {
		getDataInfo(mModel.getCategoryGoodsReqInfo(ActionModeEnum.UP_LOAD), ActionModeEnum.UP_LOAD);
	}
	/**
	 * downLoadMore 方法名
	 */
	@Override
	public void getInfoDown(Object object) {
		getDataInfo(mModel.getCategoryGoodsReqInfo(ActionModeEnum.DOWN_LOAD), ActionModeEnum.DOWN_LOAD);
	}
	
	/**
	 * SaleSort 方法名
	 */
	@Override
	public void salesSort() {
		getDataInfo(mModel.getCategoryGoodsReqInfo(ActionModeEnum.SALE_LOAD), ActionModeEnum.SALE_LOAD);
	}
	

	/**
	 * PriceSort 方法名
	 */
	@Override
	public void priceSort() {
		getDataInfo(mModel.getCategoryGoodsReqInfo(ActionModeEnum.ASC_LOAD), ActionModeEnum.ASC_LOAD);
	}


	public void priceDescSort() {
		// Descending counterpart of priceSort, using DESC_LOAD.
		getDataInfo(mModel.getCategoryGoodsReqInfo(ActionModeEnum.DESC_LOAD), ActionModeEnum.DESC_LOAD);
	}

	/**
	 * MoreChooseSort 方法名
	 */
	@Override
	public void moreChooseSort() {
		getDataInfo(mModel.getCategoryGoodsReqInfo(ActionModeEnum.FILTER), ActionModeEnum.FILTER);
	}	
	
	/**
	 * NorSort 方法名
	 */
	@Override
	public void NorSort(Object object) {
		getDataInfo(mModel.getCategoryGoodsReqInfo(ActionModeEnum.NOR_LOAD), ActionModeEnum.NOR_LOAD);
	}	
	
	/**
	 * Queues the category goods request; reLoad is final so the callback can record which action
	 * the reply belongs to.
	 */
	private void getDataInfo(CategoryGoodsReqMainDTO goodListReqDTO,
			final ActionModeEnum reLoad) {
		addTask(new GetCategoryDataTask(AppSystem.getInstance()
				.getContext(),
				new IGetDataCallBack<CategoryListResultCDTO>() {

					@Override
					public void getDataSuccess(CategoryListResultCDTO result, String flag) {
						// A null reply or an empty goods list is still reported as success, with
						// NO_DATA as the message.
						if (result != null && result.getComdtyList() != null && result.getComdtyList().size()>0) {
                            // On a pull-up refresh, each new item removes the first old item with
                            // the same id from the model's list, so the old list no longer holds
                            // goods the new page brings again.
                            if (reLoad.equals(ActionModeEnum.UP_LOAD)){

                                // 去掉旧列表中与新数据重复的商品
                                List<CategoryGoodsResDTO> oldContentDTOs = mModel.getGoodListResDTOs();
                                Iterator<CategoryGoodsResDTO> iterator = result.getComdtyList().iterator();


                                while (iterator.hasNext()) {
                                    CategoryGoodsResDTO dto = iterator.next();
                                    Iterator<CategoryGoodsResDTO> iteratoOld = oldContentDTOs.iterator();
                                    while (iteratoOld.hasNext()) {
                                        CategoryGoodsResDTO dtoOld = iteratoOld.next();
                                        if (dto.getId().equals( dtoOld.getId())) {
                                            iteratoOld.remove();
                                            // Stop at the first match; further old entries with
                                            // the same id stay.
                                            break;
                                        }
                                    }
                                }

                            }
							// A page of 20 or more items, such as exactly 20, sets AUTO_DATA; a
							// shorter page, such as 12, clears the message to null.
							if(result.getComdtyList().size() >= 20){
								refreshDataEvent.setErrorMsg(RefreshDataEvent.AUTO_DATA);
							}else{
								refreshDataEvent.setErrorMsg(null);
							}
							List<AppNameResNewDTO> appNameResNewDTOs = result.getAppInfoList();
							// A null or empty app list leaves the model's previous app info
							// untouched.
							if (appNameResNewDTOs != null && appNameResNewDTOs.size() >0) {
								mModel.setAppInfoList(result.getAppInfoList(), reLoad);
							}
							mModel.setGoodListResDTOs(result.getComdtyList());

						}else{
							refreshDataEvent.setErrorMsg(RefreshDataEvent.NO_DATA);
						}

						// The model is updated before the post so handlers of the event read the
						// new mode and data.
						mModel.setMode(reLoad);
						refreshDataEvent.setSuccess(true);
						mEventHandler.post(refreshDataEvent);
					}

					@Override
					public void getDataFailed(String errmsg, String flag) {
						// The goods list is left as it was on failure; only the mode and the error
						// text change.
						mModel.setMode(reLoad);
						refreshDataEvent.setSuccess(false);
						refreshDataEvent.setErrorMsg(errmsg);
						mEventHandler.post(refreshDataEvent);
					}

				}, HttpUtils.getCategorytUrl(), "获取分类商品列表失败",
                CategoryListResultCDTO.class, false,
				null, goodListReqDTO));
	}

	/**
	 * Reads the category name and id from the given activity through GoodsSortInterface and stores
	 * both on the model.
	 */
	public void initIntentData(Activity activity) {

		String CategoryName=GoodsSortInterface.getCategoryName(activity);
		mModel.setCategroyName(CategoryName);
		String Categoryid=GoodsSortInterface.getCategoryId(activity);
		mModel.setCategroyId(Categoryid);

	}

	public void getAppName(){
		
		// Queues the app name request; initReqDto is overridden so the task's request comes from
		// mModel.getAppNameInfo().
		addTask(new GetAppNameDataTask(context, new ICommonCallback<AppNameResDTO, String>() {
			
			@Override
			public void success(List<AppNameResDTO> message, String result) {
				// A null or empty list still counts as success but sets DATA_NULL and keeps the
				// model's previous app name list.
				if (message != null && message.size() >0) {
					appNameEvent.setSuccess(true);
					appNameEvent.setErrorMsg(null);
					mModel.setAppNameResDTOs(message);
					mEventHandler.post(appNameEvent);
				}else {
					appNameEvent.setSuccess(true);
					appNameEvent.setErrorMsg(GetAppNameEvent.DATA_NULL);
					mEventHandler.post(appNameEvent);
				}
				
			}
			
			@Override
			public void failed(String message) {
				appNameEvent.setSuccess(false);
				appNameEvent.setErrorMsg(message);
				mEventHandler.post(appNameEvent);
			}
		}) {
			
			@Override
			public AppNameReqDTO initReqDto() {
				return mModel.getAppNameInfo();
			}
		});
		
	}
	
}
