/*
 * Adapts the active-goods list data to the shared list template. The template asks it for counts,
 * items and row binding and sends user actions through getData to the controller; the controller's
 * RefreshDataEvent returns through onEventMainThread, which merges the model's list and picks the
 * state to show. Every show call forwards to the ITemplateAction given to setTemplate, so that
 * call must come before any event arrives. goodListResDTOs is the one list read by row binding,
 * the data listener and the click handler, indexed by row position.
 */
package com.jh.qgp.goodsactive.factory.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.image.ImageLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.goodslisttemplate.constants.TemplateConstants;
import com.jh.goodslisttemplate.dto.TemplateBusinessDTO;
import com.jh.goodslisttemplate.dto.TemplateReqDTO;
import com.jh.goodslisttemplate.interfaces.IShopInfoBindlistener;
import com.jh.goodslisttemplate.interfaces.ITemplateAction;
import com.jh.goodslisttemplate.interfaces.ITemplateDataBindlistener;
import com.jh.goodslisttemplate.interfaces.ITemplateImplInit;
import com.jh.goodslisttemplate.viewhodler.CommonListViewHodler;
import com.jh.goodslisttemplate.viewhodler.ShopNameViewHodler;
import com.jh.qgp.contacts.ActionModeEnum;
import com.jh.qgp.event.RefreshDataEvent;
import com.jh.qgp.goods.dto.category.AppNameResNewDTO;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.qgp.goodsactive.control.CommonGoodsListController;
import com.jh.qgp.goodsactive.model.CommonGoodsListModel;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

public class CommonGoodsListTemplateImpl implements ITemplateAction, ITemplateImplInit {
	/**
	 * Protected so the cart subclass's click handler can read the same rows by position.
	 */
	protected List<GoodListResDTO> goodListResDTOs = new ArrayList<GoodListResDTO>();

	private CommonGoodsListController controller;
	private Context mContext;

	private CommonGoodsListModel model;
	/**
	 * The template fragment, set by setTemplate; null until then.
	 */
	private ITemplateAction templateAction;
	/**
	 * One listener shared by every row; it tells rows apart by the position tag initData stores on
	 * each row view.
	 */
	private View.OnClickListener clickListener = new CommonOnClickListener();

	private class CommonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The tag is the Integer row position written by initData during binding.
			int position = (Integer) v.getTag();
			GoodListResDTO resDTO = goodListResDTOs.get(position);
			GoodsTransInfo transInfo = new GoodsTransInfo(null, resDTO.getId(), resDTO.getName(), resDTO.getAppId(), resDTO.isIsActiveCrowdfunding());
			// Goods-detail navigation comes from a separate component looked up at click time; if
			// it is absent the click does nothing.
			IGoodsShowInterface show = (IGoodsShowInterface) ImplerControl.getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
			if (show != null) {
				show.gotoGoodsDetailActivity(mContext, transInfo);
			}
		}

	}

	public CommonGoodsListTemplateImpl(CommonGoodsListController controller, CommonGoodsListModel model) {
		super();
		this.controller = controller;
		this.model = model;
		// The controller must be non-null here, since its context is read at once and later used
		// for resources, toasts and navigation.
		mContext = this.controller.context;
	}

	@Override
	public void showWebFailed() {
		templateAction.showWebFailed();
	}

	@Override
	public void showNoDataView(String noDataText) {
		templateAction.showNoDataView(noDataText);
	}

	@Override
	public void showView(boolean isAutoLoadMore, boolean isSuccess, String bottomText) {
		templateAction.showView(isAutoLoadMore, isSuccess, bottomText);
	}

	@Override
	public ITemplateDataBindlistener getTemplateDataBind() {
		return new ITemplateDataBindlistener() {

			@Override
			public int getDataCount() {
				return (goodListResDTOs != null && goodListResDTOs.size() > 0) ? goodListResDTOs.size() : 0;
			}

			@Override
			public Object getItem(int position) {
				// Positions past the end give null instead of throwing; with 3 rows, position 3
				// returns null.
				return (null != goodListResDTOs && goodListResDTOs.size() > 0 && position <= goodListResDTOs.size() - 1) ? goodListResDTOs.get(position) : null;
			}
		};
	}

	/**
	 * The event's error message doubles as a marker: NO_DATA and AUTO_DATA steer the success path,
	 * and any other text is shown or toasted on failure.
	 */
	public void onEventMainThread(RefreshDataEvent event) {
		if (event.isSuccess()) {
			if (event.getErrorMsg() != null && event.getErrorMsg().equals(RefreshDataEvent.NO_DATA)) {
				// An empty page during load-more keeps the rows already shown and only ends the
				// loading footer; in any other mode the empty-list view replaces them.
				if (ActionModeEnum.UP_LOAD.equals(model.getMode())) {
					showView(false, true, null);
				} else {
					showNoDataView(mContext.getResources().getString(R.string.qgp_data_list_null));
				}
			} else {
				showViewLoadSuccess(model.getGoodListResDTOs());
				// Only the AUTO_DATA marker enables automatic loading of the next page.
				if (event.getErrorMsg() != null && event.getErrorMsg().equals(RefreshDataEvent.AUTO_DATA)) {
					showView(true, true, null);
				} else {
					showView(false, true, null);
				}
			}
		} else {
			showViewLoadFailed(event.getErrorMsg());
		}
	}

	/**
	 * UP_LOAD appends the new page, so 20 shown rows plus a page of 20 gives 40; any other mode
	 * points the field at the model's list, with no copy made here.
	 */
	private void showViewLoadSuccess(List<GoodListResDTO> list) {
		if (ActionModeEnum.UP_LOAD.equals(model.getMode())) {
			goodListResDTOs.addAll(list);
		} else if (ActionModeEnum.DOWN_LOAD.equals(model.getMode())) {
			goodListResDTOs = list;
		} else {
			goodListResDTOs = list;
		}
	}

	/**
	 * Initial or reload failures replace the whole list area; the exact no-network text gets the
	 * network-failure view, and any other message gets the empty view plus a short toast.
	 */
	private void showViewLoadFailed(String failedMsg) {
		if (ActionModeEnum.INIT_LOAD.equals(model.getMode()) || ActionModeEnum.RE_LOAD.equals(model.getMode())) {
			if (!TextUtils.isEmpty(failedMsg) && failedMsg.equals("无网络")) {
				showWebFailed();
			} else {
				showNoDataView(mContext.getResources().getString(R.string.qgp_data_list_null));
				BaseToastV.getInstance(mContext).showToastShort(failedMsg);
			}
		} else {
			// 其他加载方式失败，只显示加载失败状态
			showView(false, false, failedMsg);
		}

	}

	/**
	 * Maps the template's action type to a controller request, and an unknown type does nothing;
	 * the reply arrives later as a RefreshDataEvent.
	 */
	@Override
	public void getData(Object dto) {
		TemplateReqDTO reqDTO = (TemplateReqDTO) dto;
		if (TemplateConstants.ACTION_INIT_LOAD.equalsIgnoreCase(reqDTO.getActionType())) {
			controller.getInitInfo();
		} else if (TemplateConstants.ACTION_DOWN_LOAD.equalsIgnoreCase(reqDTO.getActionType())) {
			controller.getInfoDown(null);
		} else if (TemplateConstants.ACTION_UP_LOAD.equalsIgnoreCase(reqDTO.getActionType())) {
			controller.getInfoUp(null);
		} else if (TemplateConstants.ACTION_ASC_LOAD.equalsIgnoreCase(reqDTO.getActionType())) {
			controller.priceSort();
		} else if (TemplateConstants.ACTION_DESC_LOAD.equalsIgnoreCase(reqDTO.getActionType())) {
			controller.priceDescSort();
		} else if (TemplateConstants.ACTION_NOR_LOAD.equalsIgnoreCase(reqDTO.getActionType())) {
			controller.NorSort(null);
		} else if (TemplateConstants.ACTION_SALE_LOAD.equalsIgnoreCase(reqDTO.getActionType())) {
			controller.salesSort();
		} else if (TemplateConstants.ACTION_FILTER.equalsIgnoreCase(reqDTO.getActionType())) {
			// Filter values go into the model before moreChooseSort so the request is built from
			// them; getBusniessDTO reads the same fields back.
			model.setAppid(reqDTO.getAppId());
			model.setAppName(reqDTO.getAppName());
			model.setMaxPrice(reqDTO.getMaxPrice());
			model.setMinPrice(reqDTO.getMinPrice());
			model.setOnlyInStock(reqDTO.isOnlyInStock());
			model.setAppNamePosition(reqDTO.getAppNamePosition());
			controller.moreChooseSort();
		}

	}

	/**
	 * Used when a row is first bound: fills it and attaches the shared click listener, while
	 * getItemViewDataBinded only refills data.
	 */
	@Override
	public void getItemViewDataBind(Object viewHodler, int postion) {
		GoodListResDTO resDTO = goodListResDTOs.get(postion);
		CommonListViewHodler commonListViewHodler = (CommonListViewHodler) viewHodler;
		initData(resDTO, commonListViewHodler, postion);
		commonListViewHodler.view.setOnClickListener(clickListener);
	}

	@Override
	public void getItemViewDataBinded(Object viewHodler, int postion) {
		GoodListResDTO resDTO = goodListResDTOs.get(postion);
		CommonListViewHodler commonListViewHodler = (CommonListViewHodler) viewHodler;
		initData(resDTO, commonListViewHodler, postion);
	}

	private void initData(GoodListResDTO resDTO, CommonListViewHodler commonListViewHodler, int postion) {
		if (resDTO != null) {
			if (!TextUtils.isEmpty(resDTO.getName())) {
				commonListViewHodler.name.setText(resDTO.getName());
			}
			ImageLoader.load(AppSystem.getInstance().getContext(), commonListViewHodler.image, resDTO.getPic(), R.drawable.qgp_load_img_fail);
			// The sale price is always shown; the original price and its strike line appear only
			// when getPriceRemoveZero is non-empty.
			commonListViewHodler.discountPrice.setText("￥" + resDTO.getRealPriceRemoveZero());
			String price = resDTO.getPriceRemoveZero();
			if (!TextUtils.isEmpty(price)) {
				commonListViewHodler.price.setText("￥" + price);
				commonListViewHodler.price.setVisibility(View.VISIBLE);
				commonListViewHodler.disline.setVisibility(View.VISIBLE);
			} else {
				commonListViewHodler.price.setVisibility(View.GONE);
				commonListViewHodler.disline.setVisibility(View.GONE);
			}

			// The message stays empty, and its view hidden, unless stock is exactly 0.
			String message = "";
			// 为0 没有库存
			if (resDTO.getStock() == 0) {
				message = "已售完";
			}
			if (resDTO.getState() == 1) {
			}

			if (TextUtils.isEmpty(message)) {
				commonListViewHodler.goodslist_message.setVisibility(View.GONE);
			} else {
				commonListViewHodler.goodslist_message.setVisibility(View.VISIBLE);
				commonListViewHodler.goodslist_message.setText(message);
			}
			// This position tag is what CommonOnClickListener reads to pick the clicked item.
			commonListViewHodler.view.setTag(postion);

			// Hidden for every row here; GoodsListByCartTemplateImpl sets the cart button's
			// visibility after this runs.
			commonListViewHodler.shoppingCart.setVisibility(View.GONE);
		}
	}

	@Override
	public ITemplateDataBindlistener getShopNameDataBind() {
		return new ITemplateDataBindlistener() {

			@Override
			public int getDataCount() {
				return model.getAppInfoList().size();
			}

			@Override
			public Object getItem(int position) {
				return model.getAppInfoList().get(position);
			}
		};
	}

	/**
	 * Both shop-name binders set the same text and position tag, indexing the model's app list
	 * rather than goodListResDTOs.
	 */
	@Override
	public void getShopNameDataBind(Object viewHodler, int postion) {
		AppNameResNewDTO resDTO = model.getAppInfoList().get(postion);
		ShopNameViewHodler shopNameViewHodler = (ShopNameViewHodler) viewHodler;
		shopNameViewHodler.mShopName.setText(resDTO.getAppName());
		shopNameViewHodler.view.setTag(postion);
	}

	@Override
	public void getShopNameDataBinded(Object viewHodler, int postion) {
		AppNameResNewDTO resDTO = model.getAppInfoList().get(postion);
		ShopNameViewHodler shopNameViewHodler = (ShopNameViewHodler) viewHodler;
		shopNameViewHodler.mShopName.setText(resDTO.getAppName());
		shopNameViewHodler.view.setTag(postion);
	}

	/**
	 * Must receive an object implementing ITemplateAction, since every show method forwards to it.
	 */
	@Override
	public void setTemplate(Object template) {
		templateAction = (ITemplateAction) template;
	}

	@Override
	public IShopInfoBindlistener getShopInfo() {
		return new IShopInfoBindlistener() {

			@Override
			public String getAppName(int postion) {
				return model.getAppInfoList().get(postion).getAppName();
			}

			@Override
			public String getAppId(int postion) {
				return model.getAppInfoList().get(postion).getAppId();
			}
		};
	}

	/**
	 * Returns a new snapshot of the filter state held in the model, the same six fields the filter
	 * action in getData writes.
	 */
	@Override
	public TemplateBusinessDTO getBusniessDTO() {
		TemplateBusinessDTO result = new TemplateBusinessDTO();
		result.setAppId(this.model.getAppid());
		result.setAppName(this.model.getAppName());
		result.setMaxPrice(this.model.getMaxPrice());
		result.setMinPrice(this.model.getMinPrice());
		result.setOnlyInStock(this.model.isOnlyInStock());
		result.setAppNamePosition(this.model.getAppNamePosition());
		return result;
	}
}
