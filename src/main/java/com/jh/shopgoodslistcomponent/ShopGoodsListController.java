/*
 * Loads a shop's goods list page by page, in several sort and filter modes, and reports each
 * result as a RefreshDataEvent. Each user action asks ShopGoodsListModel for a request built for
 * its ActionModeEnum. getDataInfo then queues a GetShopDataTask. That task's callback stores the
 * goods and the mode back in the model and posts one shared event object.
 */
package com.jh.shopgoodslistcomponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jh.eventControler.EventControler;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.callback.ICommonGoodsListAction;
import com.jh.qgp.callback.IOrderByGoodsListAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.shopgoodslistcomponent.dto.CommodityListDTO;
import com.jh.shopgoodslistcomponent.dto.ShopGoodsReqDTO;
import com.jh.shopgoodslistcomponent.dto.ShopGoodsReqMainDTO;
import com.jh.shopgoodslistcomponent.dto.ShopGoodsResDTO;
import com.jh.shopgoodslistcomponent.task.GetShopDataTask;

import java.util.Iterator;
import java.util.List;

public class ShopGoodsListController extends
		BaseQGPActivityController<ShopGoodsListModel> implements
		IOrderByGoodsListAction, ICommonGoodsListAction {

	private Context context;
	private EventControler mEventHandler;
	/**
	 * One event instance is reused for every load; each callback overwrites its success flag and
	 * message before posting.
	 */
	private RefreshDataEvent refreshDataEvent;

	public ShopGoodsListController(Context context) {
		super(context);
		this.context = context;
		refreshDataEvent = new RefreshDataEvent();
	}

	@Override
	public void getInitInfo() {
		getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.INIT_LOAD),
				ActionModeEnum.INIT_LOAD);
	}

	@Override
	public void getInfoUp(Object obj) {

		getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.UP_LOAD),
				ActionModeEnum.UP_LOAD);

	}

	@Override
	public void getInfoDown(Object obj) {

		getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.DOWN_LOAD),
				ActionModeEnum.DOWN_LOAD);
	}

	// 销量排序
	@Override
	public void salesSort() {

		getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.SALE_LOAD),
				ActionModeEnum.SALE_LOAD);
	}

	// 价格排序
	@Override
	public void priceSort() {

		getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.ASC_LOAD),
				ActionModeEnum.ASC_LOAD);
	}

	/**
	 * Same as priceSort, except the model sets order "2" for DESC_LOAD instead of "1".
	 */
	public void priceDescSort() {

		getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.DESC_LOAD),
				ActionModeEnum.DESC_LOAD);
	}

	// 更多筛选
	@Override
	public void moreChooseSort() {
		getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.FILTER),
				ActionModeEnum.FILTER);
	}

	// 默认排序
	@Override
	public void NorSort(Object obj) {

		getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.NOR_LOAD),
				ActionModeEnum.NOR_LOAD);
	}

	/**
	 * Wraps the model's request in a ShopGoodsReqDTO when the task asks for it. The reply goes to
	 * a callback that keeps reLoad, so each result is tagged with the action that started it.
	 */
	private void getDataInfo(ShopGoodsReqMainDTO goodListReqDTO,
			final ActionModeEnum reLoad) {
		IGetDataCallBack<ShopGoodsResDTO> mIGetDataCallBack = new IGetDataCallBack<ShopGoodsResDTO>() {

			// A new callback is made per load, so this stays null when result is null, and the
			// check below then treats the reply as no data.
			private List<CommodityListDTO> commodityListDTOs;

			@Override
			public void getDataSuccess(ShopGoodsResDTO result, String Flag) {

				if (result != null) {
					mModel.setShopName(result.getAppName());
					commodityListDTOs = result.getCommodityList();
				}
				// 有数据的情况
				if (commodityListDTOs != null && commodityListDTOs.size() > 0) {
					// 上拉加载的时候做判断，防止返回的数据重复，移除去掉旧的数据
					if (reLoad.equals(ActionModeEnum.UP_LOAD)) {
						List<CommodityListDTO> goodListResDTOs = mModel
								.getGoodListResDTOs();

						Iterator<CommodityListDTO> iterator = commodityListDTOs
								.iterator();
						if (goodListResDTOs != null) {
							Iterator<CommodityListDTO> oldIterator = goodListResDTOs
									.iterator();

							while (iterator.hasNext()) {
								CommodityListDTO dto = iterator.next();
								while (oldIterator.hasNext()) {
									CommodityListDTO dtoOld = oldIterator.next();
									if (dto.getId().equals(dtoOld.getId())) {
										oldIterator.remove();
										break;
									}
								}
							}
						}
					}

					// A count of 20 or more, where 20 is the page size the model requests, sets
					// AUTO_DATA; a shorter page clears the message. For example, 20 items give
					// AUTO_DATA and 7 give null.
					if (commodityListDTOs.size() >= 20) {
						refreshDataEvent.setErrorMsg(RefreshDataEvent.AUTO_DATA);
					} else {
						refreshDataEvent.setErrorMsg(null);
					}
					// The new list replaces the model's list instead of being appended, on UP_LOAD
					// as well.
					mModel.setGoodListResDTOs(commodityListDTOs);
				} else {
					// 表示没有数据
					refreshDataEvent.setErrorMsg(RefreshDataEvent.NO_DATA);
				}

				// The mode is recorded on both success and failure, so whoever handles the event
				// can read from the model which action the data belongs to.
				mModel.setMode(reLoad);

				refreshDataEvent.setSuccess(true);
				// The event is posted with success true even when the page was empty; a NO_DATA
				// message marks that case.
				mEventHandler.getDefault().post(refreshDataEvent);
			}

			@Override
			public void getDataFailed(String errorMsg, String Flag) {

				mModel.setMode(reLoad);

				// On failure the error message travels in the event, and the model's goods list
				// keeps its earlier contents.
				refreshDataEvent.setSuccess(false);
				refreshDataEvent.setErrorMsg(errorMsg);
				mEventHandler.getDefault().post(refreshDataEvent);
			}
		};
		// addTask hands the task to the base controller; initReqDto is the hook through which the
		// task gets its request body.
		addTask(new GetShopDataTask(context, mIGetDataCallBack) {
			@Override
			public ShopGoodsReqDTO initReqDto() {
				ShopGoodsReqDTO shopGoodsReqDTO = new ShopGoodsReqDTO();
				shopGoodsReqDTO.setSearch(goodListReqDTO);
				return shopGoodsReqDTO;
			}

		});

	}


	

	/**
	 * Intent extra keys read by getShopName and getShopAddId.
	 */
	public static final String SHOP_THEMENAME = "shop_themename";
	public static final String SHOP_ACTID = "shop_actid";

	/**
	 * Returns null when the activity, its Intent or the extra is absent.
	 */
	public static String getShopName(Activity activity) {
		if (activity != null) {
			Intent intent = activity.getIntent();
			if (intent != null) {
				return intent.getStringExtra(SHOP_THEMENAME);
			}
		}
		return null;
	}
	
	public static String getShopAddId(Activity activity) {
		if (activity != null) {
			Intent intent = activity.getIntent();
			if (intent != null) {
				return intent.getStringExtra(SHOP_ACTID);
			}
		}
		return null;
	}
	
	/**
	 * Copies the shop name and id extras into the model, and either may be null. A later
	 * successful load replaces the name with the app name from the result.
	 */
	public void initIntentData(Activity activity){
		
		String ShopName = getShopName(activity);
		mModel.setShopName(ShopName);
		String shopAppid = getShopAddId(activity);
		mModel.setShopId(shopAppid);
		
	}

	@Override
	public void shareToOthers() {
		
	}

	@Override
	public void collect() {
		
	}

	@Override
	public void deleteCollect() {
		
	}

}
