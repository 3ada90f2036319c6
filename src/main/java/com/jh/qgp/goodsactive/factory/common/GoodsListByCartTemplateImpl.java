/*
 * Extends the common goods-list template with a per-row add-to-cart button. Binding runs the
 * parent's work first, which hides the button, then this class's own initData shows it for
 * eligible rows and tags it with the position that CartOnClickListener uses to add the item to the
 * logged-in user's cart.
 */
package com.jh.qgp.goodsactive.factory.common;

import android.view.View;

import com.jh.common.login.ILoginService;
import com.jh.goodslisttemplate.viewhodler.CommonListViewHodler;
import com.jh.qgp.goods.dto.common.GoodListResDTO;
import com.jh.qgp.goodsactive.control.CommonGoodsListController;
import com.jh.qgp.goodsactive.model.CommonGoodsListModel;
import com.jh.qgp.shoppingcart.controller.CommodityAttrController;

public class GoodsListByCartTemplateImpl extends CommonGoodsListTemplateImpl{

	private CommodityAttrController commodityAttrController = new CommodityAttrController();
	private View.OnClickListener catrtListener = new CartOnClickListener();
	private class CartOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Reads the position stored on the cart button by initData, not the row view's tag.
			int position = (Integer) v.getTag();
			GoodListResDTO resDTO = goodListResDTOs.get(position);
			commodityAttrController.addCart(resDTO.getComAttrType(), resDTO.getId(), ILoginService.getIntance().getLoginUserId(),
					v.getRootView());
		}
	}

	public GoodsListByCartTemplateImpl(CommonGoodsListController controller,
			CommonGoodsListModel model) {
		super(controller, model);
	}

	@Override
	public void getItemViewDataBind(Object viewHodler, int postion) {
		GoodListResDTO resDTO = goodListResDTOs.get(postion);
		CommonListViewHodler commonListViewHodler = (CommonListViewHodler) viewHodler;	
		// Must run before the local initData, since the parent's binding hides the cart button for
		// every row.
		super.getItemViewDataBind(viewHodler, postion);
		initData(resDTO,commonListViewHodler,postion);
		commonListViewHodler.shoppingCart.setOnClickListener(catrtListener);
	}
	
	@Override
	public void getItemViewDataBinded(Object viewHodler, int postion) {
		GoodListResDTO resDTO = goodListResDTOs.get(postion);
		CommonListViewHodler commonListViewHodler = (CommonListViewHodler) viewHodler;	
		super.getItemViewDataBinded(viewHodler, postion);
		initData(resDTO,commonListViewHodler,postion);	
	}
	
	/**
	 * Shown only for promotion type 0 or 9999 with positive stock: type 0 with stock 5 shows it,
	 * while stock 0 or any other type hides it.
	 */
	private void initData(GoodListResDTO resDTO,CommonListViewHodler commonListViewHodler,int postion){
		commonListViewHodler.shoppingCart.setTag(postion);
		if(resDTO.getPromotionType() == 0 ||resDTO.getPromotionType() == 9999 ){
			if(resDTO.getStock() > 0){
				commonListViewHodler.shoppingCart.setVisibility(View.VISIBLE);
			}else{
				commonListViewHodler.shoppingCart.setVisibility(View.GONE);
			}
		}else{
			commonListViewHodler.shoppingCart.setVisibility(View.GONE);
		}
	}
}
