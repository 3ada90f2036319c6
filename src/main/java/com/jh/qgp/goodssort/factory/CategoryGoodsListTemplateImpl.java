/*
 * Backs list template 1 for a category's goods. It turns template requests into controller calls,
 * keeps the loaded goods in goodListResDTOs, binds each row, and opens the goods detail page when
 * a row is clicked. Results arrive as RefreshDataEvent through onEventMainThread, which updates
 * the list and then tells the template fragment set by setTemplate which state to show. The
 * model's mode decides whether new data is appended or replaces the list. setTemplate must be
 * called before any event arrives, because every show call goes through templateAction. Rows in
 * this template never show the shopping cart button.
 */
package com.jh.qgp.goodssort.factory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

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
import com.jh.qgp.goods.model.ShopGoodsListModelNew;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.qgp.goodssort.control.CategoryGoodsListController;
import com.jh.qgp.goodssort.dto.CategoryGoodsResDTO;
import com.jh.qgp.goodssort.model.CategoryGoodsListModel;
import com.pelmedor.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板实现类1：不显示购物车按钮
 * 
 */
public class CategoryGoodsListTemplateImpl implements ITemplateAction,
		ITemplateImplInit {

	/**
	 * Protected so the cart template can read rows by position; showViewLoadSuccess replaces it or
	 * appends to it.
	 */
	protected List<CategoryGoodsResDTO> goodListResDTOs = new ArrayList<CategoryGoodsResDTO>();
	/**
	 * One listener serves all rows; it finds the row from the position tag that initData sets.
	 */
	private View.OnClickListener clickListener = new CommonOnClickListener();
	private CategoryGoodsListController controller;
	private CategoryGoodsListModel model;
	private Context mContext;
	private ITemplateAction templateAction;
	public CategoryGoodsListTemplateImpl(CategoryGoodsListController controller,
			CategoryGoodsListModel model) {
		this.controller = controller;
		this.model = model;
		// The context comes from the controller and is used for strings, toasts and opening the
		// detail page.
		mContext = this.controller.context;
	}

	@Override
	public void showWebFailed() {
		// templateAction is null until setTemplate runs, so these forwarding show calls throw
		// before that.
		templateAction.showWebFailed();
	}

	@Override
	public void showNoDataView(String nodateviewmsg) {
		templateAction.showNoDataView(nodateviewmsg);
	}

	@Override
	public void showView(boolean isAutoLoadMore, boolean loadMoreBtnVisble,
			String errorMsg) {
		templateAction.showView(isAutoLoadMore, loadMoreBtnVisble, errorMsg);
	}

	@Override
	public ITemplateDataBindlistener getTemplateDataBind() {
		ITemplateDataBindlistener dataBindlistener = new ITemplateDataBindlistener() {

			@Override
			public int getDataCount() {
				if (goodListResDTOs != null && goodListResDTOs.size() > 0) {
					return goodListResDTOs.size();

				} else {
					return 0;
				}
			}

			@Override
			public Object getItem(int position) {
				// Returns null for a position past the end, for example position 5 with 5 items,
				// instead of throwing.
				if (goodListResDTOs != null && goodListResDTOs.size() > 0
						&& position <= goodListResDTOs.size() - 1) {

					CategoryGoodsResDTO resGoodsDTO = goodListResDTOs
							.get(position);
					return resGoodsDTO;
				}
				return null;
			}
		};
		return dataBindlistener;
	}

	public void onEventMainThread(RefreshDataEvent event) {
		// Example: a successful event with NO_DATA during a pull-up keeps the current rows and the
		// load-more button. The same event on a first load shows the empty view instead. A success
		// with AUTO_DATA stores the rows and turns on auto load-more.
		if (event.isSuccess()) {
			if ((event.getErrorMsg() != null)
					&& (event.getErrorMsg()
							.equals(RefreshDataEvent.NO_DATA))) {
				if (ActionModeEnum.UP_LOAD.equals(model.getMode())) {
					// 上拉加载时没有拿到数据
					showView(false, true, null);
				} else {
					// 提示无数据
					showNoDataView(mContext.getResources().getString(
							R.string.qgp_data_list_null));
				}
			} else {
				// The rows are stored before showView is called, so the template redraws with the
				// new data.
				showViewLoadSuccess(model.getGoodListResDTOs());
				if ((event.getErrorMsg() != null)
						&& (event.getErrorMsg()
								.equals(RefreshDataEvent.AUTO_DATA))) {
					showView(true, true, null);
				} else {
					showView(false, true, null);
				}
			}
		} else {
			showViewLoadFailed(event.getErrorMsg());
		}
	}
	
	private void showViewLoadSuccess(List<CategoryGoodsResDTO> goodListResDTOs) {
		// A pull-up appends: 20 rows plus a page of 20 gives 40. Every other mode replaces the
		// list with the passed list object itself, not a copy.
		if (ActionModeEnum.UP_LOAD.equals(model.getMode())) {
			this.goodListResDTOs.addAll(goodListResDTOs);
		} else if (ActionModeEnum.DOWN_LOAD.equals(model.getMode())) {
			this.goodListResDTOs = goodListResDTOs;
		} else {
			this.goodListResDTOs = goodListResDTOs;
		}
	}

	private void showViewLoadFailed(String errorMegs) {
		// Failures on the first load or a reload show a page-level view. That is the no-network
		// view when the message is exactly "无网络", and otherwise the empty view plus a toast with
		// the message.
		if (ActionModeEnum.INIT_LOAD.equals(model.getMode())
				|| ActionModeEnum.RE_LOAD.equals(model.getMode())) {
			if (!TextUtils.isEmpty(errorMegs) && errorMegs.equals("无网络")) {
				showWebFailed();
			} else {
				// 提示无数据
				showNoDataView(mContext.getResources().getString(
						R.string.qgp_data_list_null));
				BaseToastV.getInstance(mContext).showToastShort(errorMegs);
			}
		} else if (ActionModeEnum.UP_LOAD.equals(model.getMode())) {
			// 上拉加载失败时，没有拿到数据
			ShopGoodsListModelNew.pageIndex--;
			// In the other modes the rows are kept, the load-more button is hidden and the message
			// is passed to the template.
			showView(false, false, errorMegs);
		} else {
			showView(false, false, errorMegs);
		}
	}
	/**
	 * 请求数据
	 */
	@Override
	public void getData(Object objectReq) {
		// The action type is compared ignoring case; a type that matches none of the branches does
		// nothing.
		TemplateReqDTO templateReqDTO = (TemplateReqDTO) objectReq;
		if (TemplateConstants.ACTION_INIT_LOAD
				.equalsIgnoreCase(templateReqDTO.getActionType())) {//初次加载
			controller.getInitInfo();
		} else if (TemplateConstants.ACTION_DOWN_LOAD
				.equalsIgnoreCase(templateReqDTO.getActionType())) {//下拉加载
			controller.getInfoDown(null);
		} else if (TemplateConstants.ACTION_UP_LOAD
				.equalsIgnoreCase(templateReqDTO.getActionType())) {//向上加载
			controller.getInfoUp(null);
		} else if (TemplateConstants.ACTION_ASC_LOAD
				.equalsIgnoreCase(templateReqDTO.getActionType())) {//递增排序
			controller.priceSort();
		} else if (TemplateConstants.ACTION_DESC_LOAD
				.equalsIgnoreCase(templateReqDTO.getActionType())) {//递减排序
			controller.priceDescSort();
		} else if (TemplateConstants.ACTION_NOR_LOAD
				.equalsIgnoreCase(templateReqDTO.getActionType())) {//正序排序
			controller.NorSort(null);
		} else if (TemplateConstants.ACTION_SALE_LOAD
				.equalsIgnoreCase(templateReqDTO.getActionType())) {//销量排序
			controller.salesSort();
		} else if (TemplateConstants.ACTION_FILTER
				.equalsIgnoreCase(templateReqDTO.getActionType())) {//过滤条件
			//筛选传参
			model.setAppid(templateReqDTO.getAppId());
			model.setAppName(templateReqDTO.getAppName());
			model.setMaxPrice(templateReqDTO.getMaxPrice());
			model.setMinPrice(templateReqDTO.getMinPrice());
			model.setOnlyInStock(templateReqDTO.isOnlyInStock());
			model.setAppNamePosition(templateReqDTO.getAppNamePosition());
			// Runs only after every filter field has been stored on the model; getBusniessDTO
			// later reads the same fields back.
			controller.moreChooseSort();
		}

	}

	/**
	 * 注册Item点击事件
	 */
	@Override
	public void getItemViewDataBind(Object viewHodler, int position) {
		// Used when a row is first bound, and it also attaches the shared click listener;
		// getItemViewDataBinded only refreshes the data.
		CategoryGoodsResDTO resDTO = goodListResDTOs.get(position);
		CommonListViewHodler vh = (CommonListViewHodler) viewHodler;
		initData(resDTO, vh, position);
		vh.view.setOnClickListener(clickListener);
	}

	/**
	 * 绑定Item数据
	 */
	@Override
	public void getItemViewDataBinded(Object viewHodler, int position) {
		CategoryGoodsResDTO resDTO = goodListResDTOs.get(position);
		CommonListViewHodler vh = (CommonListViewHodler) viewHodler;
		initData(resDTO, vh, position);
	}

	/**
	 * 初始化界面控件状态
	 * 
	 * @param resDTO
	 * @param vh
	 * @param position
	 */
	private void initData(CategoryGoodsResDTO resDTO, CommonListViewHodler vh,
			int position) {
		if (null != resDTO) {

			// An empty name leaves the holder's existing text unchanged.
			if (!TextUtils.isEmpty(resDTO.getName())) {
				vh.name.setText(resDTO.getName());
			}
			ImageLoader.load(AppSystem.getInstance().getContext(), vh.image,
					resDTO.getPic(), R.drawable.qgp_load_img_fail);
			// The current price is always shown; the original price and its strike line appear
			// only when the original price is non-empty.
			vh.discountPrice.setText("￥" + resDTO.getRealPriceRemoveZero());// 现价
			String price = resDTO.getPriceRemoveZero();// 原价
			if (!TextUtils.isEmpty(price)) {
				vh.price.setText("￥" + price);
				vh.price.setVisibility(View.VISIBLE);
				vh.disline.setVisibility(View.VISIBLE);
			} else {
				vh.price.setVisibility(View.GONE);
				vh.disline.setVisibility(View.GONE);
			}
			String message = "";
			// A stock of zero shows the sold-out message; otherwise the message line is hidden.
			if (resDTO.getStock() == 0) {
				message = "已售完";
			} 

			if (resDTO.getState() == 1) {
			}

			if (TextUtils.isEmpty(message)) {
				vh.goodslist_message.setVisibility(View.GONE);
			} else {
				vh.goodslist_message.setVisibility(View.VISIBLE);
				vh.goodslist_message.setText(message);
			}
			// This position tag is what both click listeners read to find the row.
			vh.view.setTag(position);
			// Template 1 always hides the cart button; the cart template shows it again after
			// calling super.
			vh.shoppingCart.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载业态数据
	 */
	@Override
	public ITemplateDataBindlistener getShopNameDataBind() {
		ITemplateDataBindlistener dataBinded = new ITemplateDataBindlistener() {
			@Override
			public Object getItem(int position) {
				// Items come straight from the model's app list; getShopInfo and the two shop-name
				// binders index the same list.
				return model.getAppInfoList().get(position);
			}
			@Override
			public int getDataCount() {
				return model.getAppInfoList().size();
			}
		};
		return dataBinded;
	}

	@Override
	public void getShopNameDataBind(Object viewHodler, int position) {
		// Same as getShopNameDataBinded: it sets the app name and tags the row view with its
		// position.
		AppNameResNewDTO resDTO = (AppNameResNewDTO) model.getAppInfoList()
				.get(position);
		ShopNameViewHodler vh = (ShopNameViewHodler) viewHodler;
		vh.mShopName.setText(resDTO.getAppName());
		vh.view.setTag(position);
	}

	/**
	 * 初次写加载业态数据
	 */
	@Override
	public void getShopNameDataBinded(Object viewHodler, int position) {
		AppNameResNewDTO resDTO = (AppNameResNewDTO) model.getAppInfoList()
				.get(position);
		ShopNameViewHodler vh = (ShopNameViewHodler) viewHodler;
		vh.mShopName.setText(resDTO.getAppName());
		vh.view.setTag(position);
	}

	private class CommonOnClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			// The tag set in initData maps the clicked view back to its row in goodListResDTOs.
			int position = (Integer) view.getTag();
			CategoryGoodsResDTO resDTO = goodListResDTOs.get(position);
			GoodsTransInfo info = new GoodsTransInfo(null, resDTO.getId(), resDTO.getName(),
					resDTO.getAppId(), resDTO.isIsActiveCrowdfunding());

			IGoodsShowInterface goodsshower = (IGoodsShowInterface) ImplerControl.getInstance()
					.getImpl(GoodsContants.QGPGOODSCOMPONENTNAME,
							"IGoodsShowInterface", null);
			// When the goods component provides no IGoodsShowInterface, the click does nothing.
			if (goodsshower != null) {
				goodsshower.gotoGoodsDetailActivity(mContext, info);
			}
		}

	}

	@Override
	public void setTemplate(Object o) {
		// The factory passes the template fragment here; it must implement ITemplateAction or this
		// cast throws.
		templateAction = (ITemplateAction) o;
	}

	@Override
	public IShopInfoBindlistener getShopInfo() {
		IShopInfoBindlistener iShopInfoBindlistener = new IShopInfoBindlistener() {

			@Override
			public String getAppName(int position) {
				return ((AppNameResNewDTO) model.getAppInfoList().get(position)).getAppName();
			}

			@Override
			public String getAppId(int position) {
				return ((AppNameResNewDTO) model.getAppInfoList().get(position)).getAppId();
			}
		};
		return iShopInfoBindlistener;
	}

	@Override
	public TemplateBusinessDTO getBusniessDTO() {
		// Copies the current filter state from the model, the same fields that the ACTION_FILTER
		// branch of getData stored.
		TemplateBusinessDTO templateBusinessDTO = new TemplateBusinessDTO();
		templateBusinessDTO.setAppId(model.getAppid());
		templateBusinessDTO.setAppName(model.getAppName());
		templateBusinessDTO.setMaxPrice(model.getMaxPrice());
		templateBusinessDTO.setMinPrice(model.getMinPrice());
		templateBusinessDTO.setOnlyInStock(model.isOnlyInStock());
		templateBusinessDTO.setAppNamePosition(model.getAppNamePosition());
		return templateBusinessDTO;
	}
}
