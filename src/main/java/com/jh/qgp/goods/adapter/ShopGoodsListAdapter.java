/*
 * Shows a shop's products in a grid backed by BaseGridviewForFooterViewAdapter, whose list and
 * mContext fields the constructor fills. getContentView builds or reuses a product cell, caching
 * its views in a ViewHodler tag, and initData fills it from a CommodityListDTO. getNullView
 * returns an untagged cell of the same layout with its root view hidden. Images are sized to the
 * square side perWidth, computed once from the display width. Tapping a crowdfunding tag opens a
 * dialog on the activity passed to the constructor.
 */
package com.jh.qgp.goods.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jh.common.image.ImageLoader;
import com.jh.qgp.base.BaseGridviewForFooterViewAdapter;
import com.jh.qgp.base.BaseQGPGridViewActivity;
import com.jh.qgp.bussiness.BussinessInfoUtil;
import com.jh.qgp.goods.dto.shop.CommodityListDTO;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 商品展示列表
 */
public class ShopGoodsListAdapter extends BaseGridviewForFooterViewAdapter<CommodityListDTO> {
	private LayoutInflater inflater;
	/**
	 * Square image side in pixels; it stays 0 when no activity is passed.
	 */
	private int perWidth;

	public List<CommodityListDTO> getGoodListResDTOs() {
		return list;
	}

	public void setGoodListResDTOs(List<CommodityListDTO> goodListResDTOs) {
		this.list = goodListResDTOs;
	}

	public ShopGoodsListAdapter(List<CommodityListDTO> goodListResDTOs, BaseQGPGridViewActivity activity) {
		// mContext must hold the BaseQGPGridViewActivity, because the crowdfunding click casts it
		// back to that type.
		this.mContext = activity;
		this.list = goodListResDTOs;
		if (activity != null) {
			inflater = LayoutInflater.from(activity);
			perWidth = initImageWidth();
		}
	}
	
	public class ViewHodler {
		private SimpleDraweeView image;
		// 自营标签
		private ImageView selfImage;
		private TextView name;
		private TextView discountPrice;
		private TextView state;
		private TextView price;
		private View disline;
		private TextView goodslist_message;
		private TextView intensity;
	}
	
	private void initData(final CommodityListDTO goodListResDTO, ViewHodler vh) {
		if (!TextUtils.isEmpty(goodListResDTO.getName())) {
			vh.name.setText(goodListResDTO.getName());
		}
		
		ViewGroup.LayoutParams params = vh.image.getLayoutParams();
		params.width = perWidth;
		params.height = perWidth;
		// 将图片大小设置为屏幕宽度一半
		vh.image.setLayoutParams(params);

		// 显示自营商品标签
		if (goodListResDTO.getIsEnableSelfTake() == 1) {
			vh.selfImage.setLayoutParams(params);
			ImageLoader.load(mContext, vh.selfImage, BussinessInfoUtil.getSmallPic(), 0);
			vh.selfImage.setVisibility(View.VISIBLE);
		} else {
			vh.selfImage.setVisibility(View.INVISIBLE);
		}
		
		// The picture is given to the SimpleDraweeView as a parsed URI, so Fresco loads it
		// directly instead of through ImageLoader.
		vh.image.setImageURI(Uri.parse(goodListResDTO.getPic()));

		String s_message = "";
		// State 1 overrides stock 0, so a delisted product shows 已下架 even when it is also sold
		// out.
		if (goodListResDTO.getStock() == 0) {
			s_message = "已售完";
		}
		if (goodListResDTO.getState() == 1) {
			s_message = "已下架";
		}

		/**
		 * 当商品已售完或已下架时，在商品图片右上角显示 ”已售完“/"已下架" .
		 * 
		 * **/
		if (TextUtils.isEmpty(s_message)) {
			vh.goodslist_message.setVisibility(View.GONE);
		} else {
			vh.goodslist_message.setVisibility(View.VISIBLE);
			vh.goodslist_message.setText(s_message);
		}

		vh.discountPrice.setText("￥" + goodListResDTO.getRealPriceRemoveZero());

		String price = goodListResDTO.getPriceRemoveZero();
		if (!TextUtils.isEmpty(price)) {
			vh.price.setText("￥" + price);
			vh.price.setVisibility(View.VISIBLE);
			vh.disline.setVisibility(View.VISIBLE);
		} else {
			vh.price.setVisibility(View.GONE);
			vh.disline.setVisibility(View.GONE);
		}

		if (goodListResDTO.isIsActiveCrowdfunding()) {
			vh.intensity.setText("众筹");
			vh.intensity.setClickable(true);
			vh.intensity.setVisibility(View.VISIBLE);
			vh.intensity.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle data = new Bundle();
					data.putString("GoodsAppId", goodListResDTO.getAppId());
					((BaseQGPGridViewActivity)mContext).showCrowdfundDialog(data);
				}
			});
		} else {
			// The discount is held as a double, so 10 and 0 compare numerically; either value
			// hides the tag, and any other value is shown followed by 折.
			double discount = goodListResDTO.getIntensity();
			if (TextUtils.isEmpty(String.valueOf(discount)) || discount == 10 || discount == 0) {
				vh.intensity.setVisibility(View.GONE);

			} else {
				vh.intensity.setText(goodListResDTO.getIntensity() + "折");
				// Clearing clickable stops a listener left on a recycled view by a crowdfunding
				// row from reacting to taps.
				vh.intensity.setClickable(false);
				vh.intensity.setVisibility(View.VISIBLE);
			}
		}

	}
	
	/**
	 * 初始化图片宽度
	 * 
	 * @return
	 */
	private int initImageWidth() {
		// Same arithmetic as the other grids: the width minus 12dp in pixels, halved with integer
		// division, e.g. (1080 - 36) / 2 = 522 when 12dp is 36 pixels.
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		return (width - DensityUtil.dip2px(mContext, 12)) / 2;
	}
	
	
	@Override
	protected View getContentView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh = null;
		// A view is rebuilt when it carries no ViewHodler tag, which includes the untagged cells
		// from getNullView, so only real product cells are reused.
		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHodler)) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.qgp_gridview_common, null);
			vh = new ViewHodler();

			vh.image = (SimpleDraweeView) convertView.findViewById(R.id.goodslist_image);
			vh.selfImage = (ImageView) convertView.findViewById(R.id.goodslist_image_selfmake);
			vh.name = (TextView) convertView.findViewById(R.id.goodslist_title);
			vh.discountPrice = (TextView) convertView.findViewById(R.id.goodslist_newprice);
			vh.goodslist_message = (TextView) convertView.findViewById(R.id.goodslist_message);
			vh.intensity = (TextView) convertView.findViewById(R.id.goodslist_intensity);
			vh.price = (TextView) convertView.findViewById(R.id.goodslist_oldprice);
			vh.disline = convertView.findViewById(R.id.disline);

			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}

		CommodityListDTO goodListResDTO = list.get(position);

		initData(goodListResDTO, vh);
		return convertView;
	}

	@Override
	protected View getNullView(int position, View convertView, ViewGroup parent) {
		// The placeholder uses the product cell layout with its image sized to perWidth and
		// cleared, then hides the view with id root; it sets no tag, so getContentView never
		// reuses it.
		View view = LayoutInflater.from(mContext).inflate(R.layout.qgp_gridview_common, null);
		
		SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.goodslist_image);
		ViewGroup.LayoutParams params = image.getLayoutParams();
		params.width = perWidth;
		params.height = perWidth;
		image.setLayoutParams(params);
		image.setImageURI((Uri) null);
		view.findViewById(R.id.root).setVisibility(View.GONE);
		return view;
	}

}
