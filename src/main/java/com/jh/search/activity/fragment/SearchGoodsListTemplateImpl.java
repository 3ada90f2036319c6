/*
 * Adapts the search model's list of mall goods to the goods-list template. The template asks for
 * the item count and items through the data-bind listener, then hands each row's
 * CommonListViewHodler back to be filled. initData writes the name, image, current price, a struck
 * original or market price and a sold-out note, and it stores the row position as the view's tag.
 * The shared click listener reads that tag back to open the goods detail screen. Every method
 * reads model.getMallDatas() at the moment it is called rather than caching the list.
 */
package com.jh.search.activity.fragment;

import android.text.TextUtils;
import android.view.View;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;
import com.jh.common.image.ImageLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.goodslisttemplate.dto.TemplateBusinessDTO;
import com.jh.goodslisttemplate.interfaces.IShopInfoBindlistener;
import com.jh.goodslisttemplate.interfaces.ITemplateAction;
import com.jh.goodslisttemplate.interfaces.ITemplateDataBindlistener;
import com.jh.goodslisttemplate.viewhodler.CommonListViewHodler;
import com.jh.qgp.core.CoreApi;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.search.controller.SearchMallFragmentController;
import com.jh.search.model.SearchMallModel;
import com.jh.searchinterface.dto.SearchResultMallContentDTO;
import com.jh.searchinterface.dto.SearchResultMallDTO;
import com.jh.searchinterface.utils.NumberUtils;
import com.pelmedor.commonlib.R;

public class SearchGoodsListTemplateImpl implements ITemplateAction {

	protected SearchMallModel model ;

	/**
	 * One listener instance serves all rows and tells them apart only by the position tag that
	 * initData sets on each row view.
	 */
	private View.OnClickListener clickListener =   new CommonOnClickListener() ;
	public SearchGoodsListTemplateImpl(SearchMallFragmentController controller ,SearchMallModel model){
		this.model = model ;
	}

	@Override
	public void showView(boolean isHavaData, boolean loadIsSuccess, String rspMsg) {

	}

	@Override
	public void showNoDataView(String msg) {

	}

	@Override
	public void showWebFailed() {

	}

	@Override
	public ITemplateDataBindlistener getTemplateDataBind() {
		// Both count and lookup handle a null list: the count is 0 and the lookup returns null. An
		// index past the end also returns null, so position 3 on a list of 3 gives null.
		ITemplateDataBindlistener templateDataBind =   new ITemplateDataBindlistener() {

			@Override
			public int getDataCount() {
				return model.getMallDatas()!=null ? model.getMallDatas().size() : 0;
			}

			@Override
			public Object getItem(int position) {
				if(model.getMallDatas()!=null&&position<=model.getMallDatas().size()-1)
					return model.getMallDatas().get(position);
				return null;
			}
		};
		return templateDataBind;
	}

	@Override
	public ITemplateDataBindlistener getShopNameDataBind() {
		return null;
	}

	@Override
	public IShopInfoBindlistener getShopInfo() {
		return null;
	}

	@Override
	public TemplateBusinessDTO getBusniessDTO() {
		return null;
	}

	@Override
	public void getData(Object reqObject) {

	}

	@Override
	public void getItemViewDataBind(Object view, int position) {

		// Fills the row and attaches the click handler; the handler later reads the position tag
		// that initData stores on viewHodler.view.
		if(model.getMallDatas()!=null) {
			SearchResultMallDTO resDTO  = model.getMallDatas().get(position);

			CommonListViewHodler viewHodler =	(CommonListViewHodler) view ;
			initData(resDTO, viewHodler, position);
			viewHodler.view.setOnClickListener(clickListener);
		}
	}

	@Override
	public void getShopNameDataBind(Object view, int position) {

	}

	@Override
	public void getItemViewDataBinded(Object view, int position) {
		// Performs the same fill as getItemViewDataBind but leaves the row's click listener as it
		// is.
		if(model.getMallDatas()!=null) {
			SearchResultMallDTO resDTO  = model.getMallDatas().get(position);

			CommonListViewHodler viewHodler =	(CommonListViewHodler) view ;
			initData(resDTO, viewHodler,position);

		}
	}

	@Override
	public void getShopNameDataBinded(Object view, int position) {

	}

	/**
	 * Both price views are hidden before the price branches run, so a recycled row never keeps the
	 * struck price from an earlier item. A null dto leaves the row untouched.
	 */
	private void initData(SearchResultMallDTO resDTO, CommonListViewHodler viewHodler,int position) {
		if(resDTO != null){
			//设置商品名称和图片
			if(resDTO.getContent() != null){
				SearchResultMallContentDTO searchResultMallContentDTO=resDTO.getContent();
				if(!TextUtils.isEmpty(searchResultMallContentDTO.getName())){
					viewHodler.name.setText(searchResultMallContentDTO.getName());
				}
				// The icon is loaded even when the name is empty, with qgp_load_img_fail passed as
				// the fallback image.
				ImageLoader.load(AppSystem.getInstance().getContext(), viewHodler.image, searchResultMallContentDTO.getIcon(), R.drawable.qgp_load_img_fail);
			}

			//设置商品现价
			viewHodler.discountPrice.setText("￥"+resDTO.getRealPriceRemoveZero());

			//初始化显示
			viewHodler.price.setVisibility(View.GONE);
			viewHodler.disline.setVisibility(View.GONE);

			String intensity=resDTO.getIntensity();//折扣
			// For example, an intensity of "8.5" gives 8.5, which takes the last branch and shows
			// the original price. A value of 10, or any value at or below 0, takes the first
			// branch.
			double intensityFloat=NumberUtils.strToDoulbe(intensity);
			double dprice=resDTO.getDiscountprice();//差额

			if(intensityFloat<=0||intensityFloat==10){//折扣为0或10时，差额显示原价

				// A discount difference other than -1 shows getPriceRemoveZero; a value of -1
				// switches to the market price.
				if(dprice!=-1){//有差额时，显示原价

					// The struck price and its line appear only for a non-empty value that does
					// not start with a minus sign, so a value like "-1" stays hidden.
					if(!TextUtils.isEmpty(resDTO.getPriceRemoveZero())&&!resDTO.getPriceRemoveZero().startsWith("-")) {
						viewHodler.price.setText("￥" + resDTO.getPriceRemoveZero());
						viewHodler.price.setVisibility(View.VISIBLE);
						viewHodler.disline.setVisibility(View.VISIBLE);
					}else{
						viewHodler.price.setVisibility(View.GONE);
						viewHodler.disline.setVisibility(View.GONE);
					}
				}else{//无差额时，显示市场价
					if(!TextUtils.isEmpty(resDTO.getMarketPriceRemoveZero())&&!resDTO.getMarketPriceRemoveZero().startsWith("-")) {
						viewHodler.price.setText("￥" + resDTO.getMarketPriceRemoveZero());
						viewHodler.price.setVisibility(View.VISIBLE);
						viewHodler.disline.setVisibility(View.VISIBLE);
					}else{
						viewHodler.price.setVisibility(View.GONE);
						viewHodler.disline.setVisibility(View.GONE);
					}

				}
			}else{//折扣不为0或10时，显示原价

				if(!TextUtils.isEmpty(resDTO.getPriceRemoveZero())&&!resDTO.getPriceRemoveZero().startsWith("-")) {
					viewHodler.price.setText("￥" + resDTO.getPriceRemoveZero());
					viewHodler.price.setVisibility(View.VISIBLE);
					viewHodler.disline.setVisibility(View.VISIBLE);
				}else{
					viewHodler.price.setVisibility(View.GONE);
					viewHodler.disline.setVisibility(View.GONE);
				}

			}

			String message="";
			int stock=resDTO.getStock();
			// Only a stock of exactly 0 produces the sold-out message; any other value, including
			// a negative one, hides the message view.
			if(stock==0){
				message="已售完";
			}
			if(TextUtils.isEmpty(message)){
				viewHodler.goodslist_message.setVisibility(View.GONE);
			}else{
				viewHodler.goodslist_message.setVisibility(View.VISIBLE);
				viewHodler.goodslist_message.setText(message);
			}
			// This is the position that CommonOnClickListener.onClick reads back to find the
			// tapped item.
			viewHodler.view.setTag(position);
			viewHodler.shoppingCart.setVisibility(View.GONE);
		}
	}
	/**
	 * Opens the goods detail screen for the tapped row, looking up the goods component only at
	 * click time.
	 */
	private class CommonOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			int position =(Integer) view.getTag();
			if(model.getMallDatas()!=null){
				// Rows with no item or with no content do nothing when tapped.
				SearchResultMallDTO searchResultMallDTO=model.getMallDatas().get(position);
				if(searchResultMallDTO==null){
					return ;
				}
				if(searchResultMallDTO.getContent()==null){
					return ;
				}
				IGoodsShowInterface show = (IGoodsShowInterface) ImplerControl
						.getInstance().getImpl(
								GoodsContants.QGPGOODSCOMPONENTNAME,
								"IGoodsShowInterface", null);
				// When no IGoodsShowInterface implementation is registered under that component
				// name, only a not-supported toast is shown.
				if (show == null) {
					BaseToastV
							.getInstance(AppSystem.getInstance().getContext())
							.showToastShort(
									AppSystem.getInstance().getContext().getResources().getString(R.string.toast_this_feature_is_not_supported));
				} else {
					// Records the click before navigating, passing the goods id and a one-based
					// position; for example, position 0 is sent as "1".
					CoreApi.getInstance().collectDataNew("0x006a", searchResultMallDTO.getContent().getId(), "0x037a", "0x019a", ""+(position+1));
					// The first argument is passed as null; the goods id, its name and the current
					// app id go into the transfer info.
					GoodsTransInfo transInfo = new GoodsTransInfo(
							null,
							searchResultMallDTO.getContent().getId(),
							searchResultMallDTO.getContent().getName(),
							AppSystem.getInstance().getAppId(),
							false);
					transInfo.setComefrom("0x006a");
					show.gotoGoodsDetailActivity(AppSystem.getInstance().getContext(), transInfo);
				}
			}
		}
	}
}
