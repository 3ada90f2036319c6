/*
 * Extends template 1 with a shopping cart button on each row. Each bind first runs the parent
 * binding, which hides the button, and then this class's initData decides its visibility again, so
 * the parent call must come first. Tapping the button adds that row's goods to the cart for the
 * logged-in user.
 */
package com.jh.qgp.goodssort.factory;

import android.view.View;
import android.view.View.OnClickListener;

import com.jh.common.login.ILoginService;
import com.jh.goodslisttemplate.viewhodler.CommonListViewHodler;
import com.jh.qgp.goodssort.control.CategoryGoodsListController;
import com.jh.qgp.goodssort.dto.CategoryGoodsResDTO;
import com.jh.qgp.goodssort.model.CategoryGoodsListModel;
import com.jh.qgp.shoppingcart.controller.CommodityAttrController;

/**
 * 模板实现类2：显示购物车按钮
 *
 */

public class CategoryListByCartTemplateImpl extends
		CategoryGoodsListTemplateImpl {

	/**
	 * Shared by all cart buttons; the row comes from the position tag that initData puts on the
	 * button.
	 */
	private View.OnClickListener catrtListener = new CartOnClickListener();
	private CommodityAttrController commodityAttrController;
	public CategoryListByCartTemplateImpl(CategoryGoodsListController controller,
			CategoryGoodsListModel model) {
		super(controller, model);
		commodityAttrController = new CommodityAttrController();
	}

	/**
	 * 注册Item及购物车点击事件
	 */
	@Override
	public void getItemViewDataBind(Object viewHodler, int position) {
		CategoryGoodsResDTO resDTO = goodListResDTOs.get(position);
		CommonListViewHodler vh = (CommonListViewHodler) viewHodler;
		super.getItemViewDataBind(viewHodler, position);
		initData(resDTO, vh, position);
		vh.shoppingCart.setOnClickListener(catrtListener);
	}

	/**
	 * 绑定Item数据
	 */
	@Override
	public void getItemViewDataBinded(Object viewHodler, int position) {
		CategoryGoodsResDTO resDTO = goodListResDTOs.get(position);
		CommonListViewHodler vh = (CommonListViewHodler) viewHodler;
		super.getItemViewDataBinded(viewHodler, position);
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
		vh.shoppingCart.setTag(position);
		// The cart button is shown only for promotion type 0 or 9999 with stock above zero. Type 0
		// with stock 3 shows it; type 0 with stock 0, or any other type, hides it.
		if (resDTO.getPromotionType() == 0
				|| resDTO.getPromotionType() == 9999) {
			if(resDTO.getStock() > 0){
				vh.shoppingCart.setVisibility(View.VISIBLE);
			}else{
				vh.shoppingCart.setVisibility(View.GONE);
			}
		} else {
			vh.shoppingCart.setVisibility(View.GONE);
		}
	}

	private class CartOnClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			int position = (Integer) view.getTag();
			CategoryGoodsResDTO resDTO = goodListResDTOs.get(position);
			// Passes the goods attribute type, goods id, current login user id and the root view
			// to the cart controller.
			commodityAttrController.addCart(resDTO.getComAttrType(), resDTO.getId(), ILoginService.getIntance().getLoginUserId(), view.getRootView());
		}
	}

}
