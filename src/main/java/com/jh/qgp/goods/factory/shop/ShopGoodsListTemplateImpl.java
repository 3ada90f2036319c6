/*
 * Adapts a shop goods list to a generic list template. Template requests for loading, paging,
 * sorting and filtering go to the controller, and load results come back as RefreshDataEvent. The
 * class keeps its own copy of the items and binds each one to a list row. The mode stored in the
 * model decides whether a loaded page is appended or replaces the list, and whether a failure
 * rolls back the page index. Status calls are forwarded to the template given to setTemplate,
 * which must be called before any event or status call.
 */
package com.jh.qgp.goods.factory.shop;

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
import com.jh.qgp.goods.control.ShopGoodsListControllerNew;
import com.jh.qgp.goods.dto.category.AppNameResNewDTO;
import com.jh.qgp.goods.dto.shop.CommodityListDTO;
import com.jh.qgp.goods.model.ShopGoodsListModelNew;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class ShopGoodsListTemplateImpl implements ITemplateAction, ITemplateImplInit {
	private ShopGoodsListControllerNew controller;
	/**
	 * Items currently shown, indexed by row position for binding and clicks; appended to on
	 * UP_LOAD, otherwise replaced. Protected so the cart subclass can read it.
	 */
	protected List<CommodityListDTO> goodListResDTOs = new ArrayList<CommodityListDTO>();
	private ITemplateAction templateAction;
	private ShopGoodsListModelNew model;
	private Context mContext;

	/**
	 * A single listener serves every row; it finds the item through the position that initData
	 * stores as the row view's tag.
	 */
	private View.OnClickListener clickListener = new CommonOnClickListener();

	public ShopGoodsListTemplateImpl(ShopGoodsListControllerNew controller, ShopGoodsListModelNew model) {
		this.controller = controller;
		this.model = model;
		// The controller's context is used for string resources, toasts and opening the detail
		// screen.
		mContext = controller.context;
	}

	@Override
	public void showWebFailed() {
		// These three status methods only forward to the template, so calling them before
		// setTemplate throws a NullPointerException.
		templateAction.showWebFailed();
	}

	@Override
	public void showNoDataView(String errorMsg) {
		templateAction.showNoDataView(errorMsg);

	}

	@Override
	public void showView(boolean holddingData, boolean hasItemAdd, String errMsg) {
		templateAction.showView(holddingData, hasItemAdd, errMsg);

	}

	@Override
	public ITemplateDataBindlistener getTemplateDataBind() {
		// Data source over goodListResDTOs, e.g. with 3 items getItem(3) returns null instead of
		// throwing.
		return new ITemplateDataBindlistener() {
			@Override
			public Object getItem(int position) {
				if (goodListResDTOs != null && goodListResDTOs.size() > 0 && position <= goodListResDTOs.size() - 1) {
					return goodListResDTOs.get(position);
				}
				return null;
			}

			@Override
			public int getDataCount() {
				// Reports 0 when the list is null or empty.
				return goodListResDTOs != null && goodListResDTOs.size() > 0 ? goodListResDTOs.size() : 0;
			}
		};

	}

	/**
	 * Handles a load result. On success without NO_DATA, the model's items are merged in first, so
	 * the template reads the new count when showView runs. The loading-more flag is true only when
	 * the message is AUTO_DATA; a failure goes to showViewLoadFailed.
	 */
	public void onEventMainThread(RefreshDataEvent event) {
		if (event.isSuccess()) {
			if (event.getErrorMsg() != null && event.getErrorMsg().equals(RefreshDataEvent.NO_DATA)) {// 当前页数据返回为空的时，执行此操作
				// On UP_LOAD an empty page keeps the items already shown and only stops further
				// loading; in other modes the empty-data message replaces the list.
				if (ActionModeEnum.UP_LOAD.equals(model.getMode())) {
					showView(false, true, null);
				} else {
					String msg = mContext.getResources().getString(R.string.qgp_data_list_null);
					showNoDataView(msg);
				}
			} else {
				showViewLoadSuccess(model.getGoodListResDTOs());
				if (event.getErrorMsg() != null) {
					if (event.getErrorMsg().equals(RefreshDataEvent.AUTO_DATA)) {// 正在加载下一页数据
						showView(true, true, null);
					} else {
						showView(false, true, null);
					}
				} else {
					showView(false, true, null);
				}
			}
		} else {
			showViewLoadFailed(event.getErrorMsg());
		}
	}

	/**
	 * For example, with 10 items shown and a page of 10 arriving, UP_LOAD gives 20 items, while
	 * DOWN_LOAD or any other mode leaves only the new 10.
	 */
	private void showViewLoadSuccess(List<CommodityListDTO> list) {
		if (ActionModeEnum.UP_LOAD.equals(model.getMode())) {
			goodListResDTOs.addAll(list);
		} else if (ActionModeEnum.DOWN_LOAD.equals(model.getMode())) {
			goodListResDTOs = list;
		} else {
			goodListResDTOs = list;
		}
	}

	private void showViewLoadFailed(String failedMsg) {
		// On first load or reload, the exact no-network message shows the network failure view;
		// any other message shows the empty view and a toast with that message.
		if (ActionModeEnum.INIT_LOAD.equals(model.getMode()) || ActionModeEnum.RE_LOAD.equals(model.getMode())) {
			if (!TextUtils.isEmpty(failedMsg) && failedMsg.equals("无网络")) {
				showWebFailed();
			} else {
				String msg = mContext.getResources().getString(R.string.qgp_data_list_null);
				showNoDataView(msg);
				BaseToastV.getInstance(mContext).showToastShort(failedMsg);
			}
		} else if (ActionModeEnum.UP_LOAD.equals(model.getMode())) {
			// The page index is static on the model class, so stepping it back affects every
			// instance and lets the next page-up request the same page again.
			ShopGoodsListModelNew.pageIndex--;
			showView(false, false, failedMsg);
		} else {
			showView(false, false, failedMsg);
		}
	}

	@Override
	public void getData(Object obj) {
		TemplateReqDTO reqDTO = (TemplateReqDTO) obj;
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
			// Filter values are stored in the model before moreChooseSort runs; getBusniessDTO
			// reads the same fields back.
			model.setAppid(reqDTO.getAppId());
			model.setAppName(reqDTO.getAppName());
			model.setMaxPrice(reqDTO.getMaxPrice());
			model.setMinPrice(reqDTO.getMinPrice());
			model.setOnlyInStock(reqDTO.isOnlyInStock());
			model.setAppNamePosition(reqDTO.getAppNamePosition());
			controller.moreChooseSort();
		}
	}

	@Override
	public void getItemViewDataBind(Object obj, int position) {
		CommodityListDTO resDTO = goodListResDTOs.get(position);
		CommonListViewHodler holder = (CommonListViewHodler) obj;
		initData(resDTO, holder, position);
		holder.view.setOnClickListener(clickListener);
	}

	@Override
	public void getItemViewDataBinded(Object obj, int position) {
		CommodityListDTO resDTO = goodListResDTOs.get(position);
		CommonListViewHodler holder = (CommonListViewHodler) obj;
		initData(resDTO, holder, position);
	}

	private void initData(CommodityListDTO resDTO, CommonListViewHodler holder, int position) {
		// A null item leaves the row untouched, and an empty name leaves whatever text the view
		// already holds.
		if (resDTO != null) {
			if (!TextUtils.isEmpty(resDTO.getName())) {
				holder.name.setText(resDTO.getName());
			}

			ImageLoader.load(AppSystem.getInstance().getContext(), holder.image, resDTO.getPic(), R.drawable.qgp_load_img_fail);
			holder.discountPrice.setText("￥" + resDTO.getRealPriceRemoveZero());

			String tempPrice = resDTO.getPriceRemoveZero();
			// The original price and its disline are shown only when there is a price string to
			// show; otherwise both are hidden.
			if (!TextUtils.isEmpty(tempPrice)) {
				holder.price.setText("￥" + tempPrice);
				holder.price.setVisibility(View.VISIBLE);
				holder.disline.setVisibility(View.VISIBLE);
			} else {
				holder.price.setVisibility(View.GONE);
				holder.disline.setVisibility(View.GONE);
			}

			String showStr = "";
			if (resDTO.getStock() == 0) {// 卖完库存为0
				showStr = "已售完";
			}

			if (resDTO.getState() == 1) {
			}

			// The message is hidden unless showStr was set, which happens only when stock is 0.
			if (TextUtils.isEmpty(showStr)) {
				holder.goodslist_message.setVisibility(View.GONE);
			} else {
				holder.goodslist_message.setVisibility(View.VISIBLE);
				holder.goodslist_message.setText(showStr);
			}
			// This tag is the position that CommonOnClickListener reads back.
			holder.view.setTag(position);
			// The cart button is hidden for every row here; ShopListByCartTemplateImpl shows it
			// again where allowed.
			holder.shoppingCart.setVisibility(View.GONE);
		}
	}

	@Override
	public ITemplateDataBindlistener getShopNameDataBind() {
		// Returns an empty source: the count is 0 and every position gives null.
		return new ITemplateDataBindlistener() {
			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getDataCount() {
				return 0;
			}
		};
	}

	@Override
	public void getShopNameDataBind(Object obj, int position) {
		// Shop-name rows read model.getAppInfoList by position, not the empty source above; the
		// element is cast to AppNameResNewDTO.
		AppNameResNewDTO resDTO = (AppNameResNewDTO) model.getAppInfoList().get(position);
		ShopNameViewHodler holder = (ShopNameViewHodler) obj;
		holder.mShopName.setText(resDTO.getAppName());
		holder.view.setTag(position);
	}

	@Override
	public void getShopNameDataBinded(Object obj, int position) {
		AppNameResNewDTO resDTO = (AppNameResNewDTO) model.getAppInfoList().get(position);
		ShopNameViewHodler holder = (ShopNameViewHodler) obj;
		holder.mShopName.setText(resDTO.getAppName());
		holder.view.setTag(position);
	}

	/**
	 * Reads the row position from the tag and builds transfer info from the item's id, name, app
	 * id and crowdfunding flag. It then looks up the goods display component by name; if none is
	 * registered, the click does nothing.
	 */
	private class CommonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			int pos = (Integer) view.getTag();
			CommodityListDTO resDTO = goodListResDTOs.get(pos);
			GoodsTransInfo transInfo = new GoodsTransInfo(null, resDTO.getId(), resDTO.getName(), resDTO.getAppId(), resDTO.isIsActiveCrowdfunding());
			IGoodsShowInterface goodsShow = (IGoodsShowInterface) ImplerControl.getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
			if (goodsShow != null) {
				goodsShow.gotoGoodsDetailActivity(mContext, transInfo);
			}

		}
	}

	@Override
	public void setTemplate(Object obj) {
		// Throws ClassCastException if obj is not an ITemplateAction.
		this.templateAction = (ITemplateAction) obj;

	}

	@Override
	public IShopInfoBindlistener getShopInfo() {

		// Both lookups index model.getAppInfoList, so position must be within that list.
		return new IShopInfoBindlistener() {
			@Override
			public String getAppName(int position) {
				AppNameResNewDTO resDTO = (AppNameResNewDTO) model.getAppInfoList().get(position);
				return resDTO.getAppName();
			}

			@Override
			public String getAppId(int position) {
				AppNameResNewDTO resDTO = (AppNameResNewDTO) model.getAppInfoList().get(position);
				return resDTO.getAppId();
			}
		};
	}

	@Override
	public TemplateBusinessDTO getBusniessDTO() {
		TemplateBusinessDTO bussinessDTO = new TemplateBusinessDTO();
		bussinessDTO.setAppId(model.getAppid());
		bussinessDTO.setAppName(model.getAppName());
		bussinessDTO.setMaxPrice(model.getMaxPrice());
		bussinessDTO.setMinPrice(model.getMinPrice());
		bussinessDTO.setOnlyInStock(model.isOnlyInStock());
		bussinessDTO.setAppNamePosition(model.getAppNamePosition());
		return bussinessDTO;
	}

}
