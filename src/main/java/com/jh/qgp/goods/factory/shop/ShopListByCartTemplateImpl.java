/*
 * Adds an add-to-cart button to each goods row. After the base binding hides the button, it is
 * shown again only for items with promotion type 0 or 9999 and stock above zero. A click adds the
 * item to the cart for the logged-in user.
 */
package com.jh.qgp.goods.factory.shop;

import android.view.View;

import com.jh.common.login.ILoginService;
import com.jh.goodslisttemplate.viewhodler.CommonListViewHodler;
import com.jh.qgp.goods.control.ShopGoodsListControllerNew;
import com.jh.qgp.goods.dto.shop.CommodityListDTO;
import com.jh.qgp.goods.model.ShopGoodsListModelNew;
import com.jh.qgp.shoppingcart.controller.CommodityAttrController;

/**
 * 购物车加入商品
 */
public class ShopListByCartTemplateImpl extends ShopGoodsListTemplateImpl {

	/**
	 * A single listener serves every cart button; it finds the item through the position tag set
	 * in initData.
	 */
	private View.OnClickListener catrtListener = new CartOnClickListener();
	private CommodityAttrController commodityAttrController = new CommodityAttrController();

	public ShopListByCartTemplateImpl(ShopGoodsListControllerNew controller, ShopGoodsListModelNew model) {
		super(controller, model);
	}

	@Override
	public void getItemViewDataBind(Object obj, int position) {
		CommodityListDTO resDTO = goodListResDTOs.get(position);
		CommonListViewHodler holder = (CommonListViewHodler) obj;
		// Base binding runs first because it hides the cart button; the visibility decision below
		// must come after it to take effect.
		super.getItemViewDataBind(obj, position);
		initData(resDTO, holder, position);
		holder.shoppingCart.setOnClickListener(catrtListener);
	}

	@Override
	public void getItemViewDataBinded(Object obj, int position) {
		CommodityListDTO resDTO = goodListResDTOs.get(position);
		CommonListViewHodler holder = (CommonListViewHodler) obj;
		super.getItemViewDataBinded(obj, position);
		initData(resDTO, holder, position);
	}

	private void initData(CommodityListDTO resDTO, CommonListViewHodler holder, int position) {
		// For example, type 9999 with stock 5 shows the button, type 0 with stock 0 hides it, and
		// any other type hides it.
		holder.shoppingCart.setTag(position);
		if (resDTO.getPromotionType() == 0 || resDTO.getPromotionType() == 9999) {// 特惠商品不显示加入购物车按钮
			if (resDTO.getStock() > 0) {
				holder.shoppingCart.setVisibility(View.VISIBLE);
			} else {
				holder.shoppingCart.setVisibility(View.GONE);
			}
		} else {
			holder.shoppingCart.setVisibility(View.GONE);
		}

	}

	private class CartOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			int pos = (Integer) view.getTag();
			CommodityListDTO resDTO = goodListResDTOs.get(pos);
			// Passes the item's attribute type, its id, the logged-in user id and the root view to
			// the controller.
			commodityAttrController.addCart(resDTO.getComAttrType(), resDTO.getId(), ILoginService.getIntance().getLoginUserId(), view.getRootView());
		}
	}

}
