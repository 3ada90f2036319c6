/*
 * Binds mall search result rows through the parent goods-list template and adds an add-to-cart
 * button to each row. Each bind first runs the parent binding, then tags the cart button with the
 * row position and shows it only for eligible items. One shared click listener reads that tag
 * back, looks up the item in the model and asks the attribute controller to add it to the cart.
 */
package com.jh.search.activity.fragment;

import android.view.View;

import com.jh.common.app.application.AppSystem;
import com.jh.goodslisttemplate.viewhodler.CommonListViewHodler;
import com.jh.qgp.shoppingcart.controller.CommodityAttrController;
import com.jh.search.controller.SearchMallFragmentController;
import com.jh.search.model.SearchMallModel;
import com.jh.searchinterface.dto.SearchResultMallDTO;

public class SearchGoodsListByCarTemplateImpl extends SearchGoodsListTemplateImpl {

	public SearchGoodsListByCarTemplateImpl(
			SearchMallFragmentController mallFragmentController,
			SearchMallModel model) {
		super(mallFragmentController, model);
	}
	
	/**
	 * One listener instance serves every row; it finds its item through the position stored in the
	 * button's tag.
	 */
	private View.OnClickListener cartListener = new CartOnClickListener();
	private CommodityAttrController commodityAttrController = new CommodityAttrController();
	
	@Override
	public void getItemViewDataBind(Object holder, int position) {
		if (model.getMallDatas() == null) {
			return;
		}
		SearchResultMallDTO resDTO = model.getMallDatas().get(position);
		CommonListViewHodler commonListViewHodler = (CommonListViewHodler)holder;
		// The parent binding runs before initData, so initData sets the cart button's final tag
		// and visibility.
		super.getItemViewDataBind(holder, position);
		initData(resDTO, commonListViewHodler,position);
		// The listener is attached only on this bind path; getItemViewDataBinded refreshes tag and
		// visibility but keeps the listener the view already has.
		commonListViewHodler.shoppingCart.setOnClickListener(cartListener );
		
		
	}
	
	@Override
	public void getItemViewDataBinded(Object holder, int position) {
		if (model.getMallDatas() == null) {
			return;
		}
		SearchResultMallDTO resDTO = model.getMallDatas().get(position);
		CommonListViewHodler commonListViewHodler = (CommonListViewHodler)holder;
		super.getItemViewDataBinded(holder, position);
		initData(resDTO, commonListViewHodler,position);
	}
	
	private void initData(SearchResultMallDTO resDTO, CommonListViewHodler commonListViewHodler,int position) {
		commonListViewHodler.shoppingCart.setTag(Integer.valueOf(position));
		// For example, promotion type 9999 with stock 3 shows the button, while type 9999 with
		// stock 0, or any other type, hides it.
		if(resDTO.getPromotiontype() == 0 || resDTO.getPromotiontype() == 9999) {
			//促销类型为0或9999且有库存时显示加入购物车按钮
			if (resDTO.getStock() > 0){
				commonListViewHodler.shoppingCart.setVisibility(View.VISIBLE);
			}else {
				commonListViewHodler.shoppingCart.setVisibility(View.GONE);
			}
		} else {
			commonListViewHodler.shoppingCart.setVisibility(View.GONE);
		}
	}

	
	private class CartOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			int position = (Integer)v.getTag();
			if (model.getMallDatas() == null) {
				return;
			}
			SearchResultMallDTO resDTO = model.getMallDatas().get(position);
			// Items without content are skipped, because the content id is what is added to the
			// cart.
			if (resDTO != null && resDTO.getContent() != null) {
				commodityAttrController.addCart(resDTO.getComattrtype(), resDTO.getContent().getId(), AppSystem.getInstance().getAppId(), v);
			}
		}
	}
}
