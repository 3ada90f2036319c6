/*
 * Drives a shop's goods list and the shop's collected state, running server tasks and reporting
 * each result through events. Every load or sort action asks the model for a request built for its
 * ActionModeEnum. getDataInfo then runs one shared task whose callback stores the shop name and
 * rows, records the mode, and posts a RefreshDataEvent. collect, deleteCollect and isCollect each
 * run their own task and post the one shared CollectEvent, tagged COLLECT_REQ or COLLECT_CHECK.
 * initIntentData fills the model's shop name and id from the activity.
 */
package com.jh.qgp.goods.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.framework.interfaces.IGetDataCallBack;
import com.jh.qgp.base.BaseQGPActivityController;
import com.jh.qgp.callback.ICommonGoodsListAction;
import com.jh.qgp.callback.IOrderByGoodsListAction;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.dto.shop.CollectShopReqDTO;
import com.jh.qgp.goods.dto.shop.CollectShopResDTO;
import com.jh.qgp.goods.dto.shop.CommodityListDTO;
import com.jh.qgp.goods.dto.shop.DeleteCollectReqDTO;
import com.jh.qgp.goods.dto.shop.ISCollectShopReqDTO;
import com.jh.qgp.goods.dto.shop.ShopGoodsReqDTO;
import com.jh.qgp.goods.dto.shop.ShopGoodsReqMainDTO;
import com.jh.qgp.goods.dto.shop.ShopGoodsResDTO;
import com.jh.qgp.goods.event.CollectEvent;
import com.jh.qgp.goods.impl.GoodsShowInterfaceImpl;
import com.jh.qgp.goods.model.ShopGoodsListModel;
import com.jh.qgp.goods.task.AddCollectShopTask;
import com.jh.qgp.goods.task.CheckCollectShopTask;
import com.jh.qgp.goods.task.DeleteCollectShopTask;
import com.jh.qgp.goods.task.GetShopDataOldTask;

import java.util.Iterator;
import java.util.List;

public class ShopGoodsListController extends BaseQGPActivityController<ShopGoodsListModel>
		implements IOrderByGoodsListAction, ICommonGoodsListAction {
	private Context context;
	private RefreshDataEvent refreshDataEvent;
	//collect
	private CollectEvent collectEvent;
	/**
	 * Both events are created once and reused for every post, so their fields are overwritten by
	 * each later result.
	 */
	public ShopGoodsListController(Context context) {
		super(context);
		this.context = context;
		refreshDataEvent = new RefreshDataEvent();
		collectEvent = new CollectEvent();
		
	}

	/**
	 * 初次加载数据
	 */
	@Override
	public void getInitInfo() {
		getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.INIT_LOAD), ActionModeEnum.INIT_LOAD);
	}

	/**
	 * 上拉加载数据
	 */
	@Override
	public void getInfoUp(Object object) {
		getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.UP_LOAD), ActionModeEnum.UP_LOAD);
	}

	/**
	 * 下拉刷新数据
	 */
	@Override
	public void getInfoDown(Object object) {
		getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.DOWN_LOAD), ActionModeEnum.DOWN_LOAD);
	}

	@Override
	public void salesSort() {
		getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.SALE_LOAD), ActionModeEnum.SALE_LOAD);
	}

	@Override
	public void priceSort() {
		getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.ASC_LOAD), ActionModeEnum.ASC_LOAD);
	}

	/**
	 * Not an interface override, unlike priceSort, so it is reachable only through this class
	 * type.
	 */
	public void priceDescSort() {
		getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.DESC_LOAD), ActionModeEnum.DESC_LOAD);
	}

	@Override
	public void moreChooseSort() {
		getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.FILTER), ActionModeEnum.FILTER);
	}

	@Override
	public void NorSort(Object object) {
		getDataInfo(mModel.getShopGoodsReqInfo(ActionModeEnum.NOR_LOAD), ActionModeEnum.NOR_LOAD);

	}

	@Override
	public void shareToOthers() {

	}

	/**
	 * The request and reLoad are final so the anonymous callback and initReqDto can use them. The
	 * mode is recorded on both success and failure, letting the view know which action the posted
	 * event answers.
	 */
	private void getDataInfo(final ShopGoodsReqMainDTO goodListReqDTO, final ActionModeEnum reLoad) {
		addTask(new GetShopDataOldTask(context, new IGetDataCallBack<ShopGoodsResDTO>() {

			@Override
			public void getDataSuccess(ShopGoodsResDTO result, String flag) {
				if (result != null) {
					// The shop name from the server replaces the one set from the intent whenever
					// a result object arrives, even if it has no rows.
					mModel.setShopName(result.getAppName());
				}
				List<CommodityListDTO> commodityListDTOs = result != null ? result.getCommodityList() : null;
				if (commodityListDTOs != null && commodityListDTOs.size() > 0) {
					// For paged loads, old rows in the model whose id matches a new row are
					// removed from the model's list, so the server's copy is the one kept.
					if (reLoad.equals(ActionModeEnum.UP_LOAD)) { // 如果是上拉加载数据，则比较数据中是否存在一样的数据
						List<CommodityListDTO> goodListResDTOs = mModel.getGoodListResDTOs();
						Iterator<CommodityListDTO> iterator = commodityListDTOs.iterator();
						Iterator<CommodityListDTO> iteratoOld = goodListResDTOs.iterator();// 遍历页面的旧数据
						while (iterator.hasNext()) {
							CommodityListDTO dto = iterator.next();
							while (iteratoOld.hasNext()) {
								CommodityListDTO dtoOld = iteratoOld.next();
								if (dto.getId().equals(dtoOld.getId())) { // 去服务器数据的Id与页面上旧数据进行比较，如果有一样的数据，则说明重复了
									iteratoOld.remove();// 移除页面旧数据，仍然取服务器新的数据。
									break;
								}
							}
						}
					}
					// Twenty or more rows set AUTO_DATA, and fewer clear the message: 20 rows give
					// AUTO_DATA, 7 rows give null. A missing or empty list sets NO_DATA instead
					// and does not touch the model's list.
					if (commodityListDTOs.size() >= 20) { // 暂时的数据是的20个
						refreshDataEvent.setErrorMsg(RefreshDataEvent.AUTO_DATA);
					} else {
						refreshDataEvent.setErrorMsg(null);
					}
					mModel.setGoodListResDTOs(commodityListDTOs);
				} else {
					refreshDataEvent.setErrorMsg(RefreshDataEvent.NO_DATA);
				}
				mModel.setMode(reLoad);
				// Success is true even when no rows came back; only the message distinguishes a
				// full page, a short page and no data.
				refreshDataEvent.setSuccess(true);
				mEventHandler.post(refreshDataEvent);

			}

			@Override
			public void getDataFailed(String errmsg, String flag) {
				mModel.setMode(reLoad);
				refreshDataEvent.setSuccess(false);
				refreshDataEvent.setErrorMsg(errmsg);
				mEventHandler.post(refreshDataEvent);

			}
		}) {
			@Override
			public ShopGoodsReqDTO initReqDto() {
				ShopGoodsReqDTO dto = new ShopGoodsReqDTO();
				dto.setSearch(goodListReqDTO);
				return dto;
			}

		});
	}

	@Override
	public void collect() {
		addTask(new AddCollectShopTask(context, new IGetDataCallBack<CollectShopResDTO>() {

			@Override
			public void getDataSuccess(CollectShopResDTO result, String flag) {
				if (result != null) { // result != null 表示服务端返回数据
					// Code 0 alone counts as success. A null result is treated like an error code,
					// so the user sees a failure and can retry.
					if (result.getResultCode() == 0) { // 0 成功， 非0错误码根据后台错误码描述进行提示
						collectEvent.setSuccess(true);
						collectEvent.setErrorMsg(null);
					} else {
						// With a nonzero code the event is marked failed; an empty message falls
						// back to a generic failure text.
						if (!TextUtils.isEmpty(result.getMessage())) { // 服务端返回错误码的错误提示信息
							collectEvent.setErrorMsg(result.getMessage());
						} else {
							collectEvent.setErrorMsg("收藏失败");
						}
						collectEvent.setSuccess(false);
					}
				} else { // 返回为null，提示失败，以便用户重试
					collectEvent.setErrorMsg("收藏失败");
					collectEvent.setSuccess(false);
				}
				// The type is set after every branch, so each path, success or failure, is posted
				// as a collect request.
				collectEvent.setType(CollectEvent.COLLECT_REQ);
				mEventHandler.post(collectEvent);

			}


			@Override
			public void getDataFailed(String errmsg, String flag) {
				collectEvent.setErrorMsg(errmsg);
				collectEvent.setSuccess(false);
				collectEvent.setType(CollectEvent.COLLECT_REQ);
				mEventHandler.post(collectEvent);
			}
		}) {
			@Override
			public CollectShopReqDTO initReqDto() {
				// The request body comes from the model's getCollectReqInfo.
				return mModel.getCollectReqInfo();
			}
		});
	}

	public void initIntentData(Activity activity) {
		String ShopName = GoodsShowInterfaceImpl.getShopName(activity);
		mModel.setShopName(ShopName);
		String shopAppid = GoodsShowInterfaceImpl.getShopAddId(activity);
		// An empty or null shop id from the activity falls back to the app id from AppSystem.
		if(TextUtils.isEmpty(shopAppid)){
			shopAppid = AppSystem.getInstance().getAppId();
		}
		mModel.setShopId(shopAppid);
	}

	@Override
	public void deleteCollect() {
		addTask(new DeleteCollectShopTask(context, new IGetDataCallBack<CollectShopResDTO>() {

			@Override
			public void getDataSuccess(CollectShopResDTO result, String flag) {
				if (result != null) { // result != null 表示服务端返回数据
					if (result.getResultCode() == 0) { // 0 成功， 非0错误码根据后台错误码描述进行提示
						collectEvent.setSuccess(true);
						collectEvent.setErrorMsg(null);
					} else {
						if (!TextUtils.isEmpty(result.getMessage())) { // 服务端返回错误码的错误提示信息
							collectEvent.setErrorMsg(result.getMessage());
						} else {
							collectEvent.setErrorMsg("取消收藏失败");
						}
						collectEvent.setSuccess(false);
					}
				} else { // 返回为null，提示失败，以便用户重试
					collectEvent.setErrorMsg("取消收藏失败");
					collectEvent.setSuccess(false);
				}
				// Cancelling also uses COLLECT_REQ, so a listener cannot tell a collect result
				// from a cancel result by the type alone.
				collectEvent.setType(CollectEvent.COLLECT_REQ);
				mEventHandler.post(collectEvent);
			}

			@Override
			public void getDataFailed(String errmsg, String flag) {
				collectEvent.setErrorMsg(errmsg);
				collectEvent.setSuccess(false);
				collectEvent.setType(CollectEvent.COLLECT_REQ);
				mEventHandler.post(collectEvent);
			}
		}) {
			@Override
			public DeleteCollectReqDTO initReqDto() {
				return mModel.DeleteCollectReqInfo();
			}

		});
	}

	public void isCollect() {
		addTask(new CheckCollectShopTask(context, new IGetDataCallBack<CollectShopResDTO>() {

			@Override
			public void getDataSuccess(CollectShopResDTO result, String flag) {
				if (result != null) { // result != null 表示服务端返回数据
					// Both codes count as success. The COLLECT message marks the collected case,
					// and a null message marks the not-collected case.
					if (result.getResultCode() == 0) { // 0 判断收藏， 错误码1则为没有收藏,成功
						collectEvent.setSuccess(true);
						collectEvent.setErrorMsg(CollectEvent.COLLECT);
					} else if (result.getResultCode() == 1) {
						// Code 1 is always reported as success with no message.
						collectEvent.setErrorMsg(null);
						collectEvent.setSuccess(true);
					} else {
						// Any other code fails with the server's message as given, with no fixed
						// fallback text as collect and deleteCollect use.
						collectEvent.setErrorMsg(result.getMessage());
						collectEvent.setSuccess(false);
					}
				} else { // 返回为null，提示失败，以便用户重试
					collectEvent.setErrorMsg("判断是否收藏失败");
					collectEvent.setSuccess(false);
				}
				// COLLECT_CHECK lets listeners separate this answer from collect or cancel results
				// carried on the same shared event.
				collectEvent.setType(CollectEvent.COLLECT_CHECK);
				mEventHandler.post(collectEvent);

			}


			@Override
			public void getDataFailed(String errmsg, String flag) {
				collectEvent.setErrorMsg(errmsg);
				collectEvent.setSuccess(false);
				collectEvent.setType(CollectEvent.COLLECT_CHECK);
				mEventHandler.post(collectEvent);
			}
		}) {
			@Override
			public ISCollectShopReqDTO initReqDto() {
				return mModel.CollectReqInfo();
			}

		});
	}

}
