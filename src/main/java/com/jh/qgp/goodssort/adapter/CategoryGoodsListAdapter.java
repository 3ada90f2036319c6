/*
 * Fills a two-column goods grid with one cell per CategoryGoodsResDTO. Each cell shows an image, a
 * name, the current and original price, a stock or listing status, and a crowdfunding or discount
 * tag. The constructor works out one square image size from the screen width, and every bound cell
 * and placeholder cell uses it. getContentView reuses a cell through its ViewHodler tag or
 * inflates a new one, then hands the item and holder to initData, which sets the views from the
 * DTO. getNullView returns a cell with its root hidden, and the item list is the base class's list
 * field, which setGoodListResDTOs replaces.
 */
package com.jh.qgp.goodssort.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jh.common.image.ImageLoader;
import com.jh.qgp.base.BaseGridviewForFooterViewAdapter;
import com.jh.qgp.base.BaseQGPGridViewActivity;
import com.jh.qgp.bussiness.BussinessInfoUtil;
import com.jh.qgp.goodssort.dto.CategoryGoodsResDTO;
import com.jh.util.DensityUtil;
import com.pelmedor.commonlib.R;

import java.util.List;

/**
 * 分类商品列表适配器
 */
public class CategoryGoodsListAdapter extends BaseGridviewForFooterViewAdapter<CategoryGoodsResDTO> {
	List<Integer> data;
	private int perWidth;
	private LayoutInflater inflater;

	public List<CategoryGoodsResDTO> getGoodListResDTOs() {
		return this.list;
	}

	public void setGoodListResDTOs(List<CategoryGoodsResDTO> goodListResDTOs) {
		this.list = goodListResDTOs;
	}

	/**
	 * mActivity is stored as the context and is later cast back to BaseQGPGridViewActivity when
	 * the crowdfunding tag is tapped. With a null activity no inflater is made and perWidth stays
	 * 0, which gives zero-size images.
	 */
	public CategoryGoodsListAdapter(List<CategoryGoodsResDTO> goodListResDTOs,
			BaseQGPGridViewActivity mActivity) {
		super();
		mContext = mActivity;
		list = goodListResDTOs;
		if (mActivity != null) {
			inflater = LayoutInflater.from(mActivity);
			perWidth = initImageWidth();
		}
	}

	/**
	 * An empty name leaves the title view's current text as it is.
	 */
	private void initData(final CategoryGoodsResDTO goodListResDTO,ViewHodler vh) {
		if(!TextUtils.isEmpty(goodListResDTO.getName())){
			vh.name.setText(goodListResDTO.getName());
		}
		ViewGroup.LayoutParams params = vh.image.getLayoutParams();
		params.width = perWidth;
		params.height = perWidth;
		vh.image.setLayoutParams(params);
		
		// The self-take badge reuses the image's layout params object, so it gets the same
		// perWidth square as the goods image.
		if(goodListResDTO.getIsEnableSelfTake()==1){
			vh.selfImage.setVisibility(View.VISIBLE);
			vh.selfImage.setLayoutParams(params);
			ImageLoader.load(mContext, vh.selfImage, BussinessInfoUtil.getSmallPic(), 0);
		}else{
			vh.selfImage.setVisibility(View.INVISIBLE);
		}
		ImageLoader.load(mContext, vh.image, goodListResDTO.getPic(), R.drawable.qgp_load_img_fail);
		
		String text ="";
		if(goodListResDTO.getStock() == 0){//0表示已售完
			text = "已售完";
		}
		// This is checked after stock, so an item that is both out of stock and has state 1 shows
		// the state 1 text.
		if(goodListResDTO.getState()==1){//1表示下架
			text = "已下架";
		}
		if(TextUtils.isEmpty(text)){
			vh.goodslist_message.setVisibility(View.GONE);
		}else{
			vh.goodslist_message.setVisibility(View.VISIBLE);
			vh.goodslist_message.setText(text);
		}
		vh.discountPrice.setText("￥"+goodListResDTO.getRealPriceRemoveZero());

		// An empty original price hides both the price and its divider line together.
		String priceStr= goodListResDTO.getPriceRemoveZero();
		if(!TextUtils.isEmpty(priceStr)){
			vh.price.setText("￥"+priceStr);
			vh.price.setVisibility(View.VISIBLE);
			vh.disline.setVisibility(View.VISIBLE);
		}else{
			vh.price.setVisibility(View.GONE);
			vh.disline.setVisibility(View.GONE);
		}//是否支持众筹 
		    boolean isActiveCrowdfunding =goodListResDTO.isIsActiveCrowdfunding();
		    if(isActiveCrowdfunding){//从属性中获取是否为众筹商品
		    	vh.intensity.setText("众筹");
		    	// Clickable is set on every bind in both branches, so a recycled cell that last
		    	// showed crowdfunding stops reacting to taps once it shows a discount.
		    	vh.intensity.setClickable(true);
				vh.intensity.setVisibility(View.VISIBLE);
				vh.intensity.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// The bundle carries the goods app id, and mContext can be cast back
						// because the constructor stored the activity there.
						Bundle bundle = new Bundle();
						bundle.putString("GoodsAppId", goodListResDTO.getAppId());
						((BaseQGPGridViewActivity)mContext).showCrowdfundDialog(bundle);

					}
				});
		    }
		    else{
		    	double intensity=goodListResDTO.getIntensity();//商品折扣
				// A discount of 10 or 0 shows no tag; a value such as 8.5 is shown as "8.5折".
				if(TextUtils.isEmpty(String.valueOf(intensity))||intensity==10||intensity==0){
					vh.intensity.setVisibility(View.GONE);
				}else{
					vh.intensity.setText(goodListResDTO.getIntensity()+"折");
					vh.intensity.setClickable(false);
					vh.intensity.setVisibility(View.VISIBLE);
				}
		    }
			
	}

	// 初始化图片的宽度
	private int initImageWidth() {
		// Halves the screen width that is left after 12dp of spacing. On a 1080px screen where
		// 12dp is 36px, each image is (1080-36)/2 = 522px wide.
		WindowManager wm = (WindowManager) this.mContext
				.getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();
		return (width - DensityUtil.dip2px(this.mContext, 12)) / 2;
	}
	

	
	@Override
	protected View getContentView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh;
		// The instanceof check accepts only a holder built here; any other recycled view is
		// dropped and a fresh cell is inflated.
		if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHodler) {
			vh=(ViewHodler)convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.qgp_gridview_common, null);
			vh = new ViewHodler();
			vh.image = (ImageView) convertView.findViewById(R.id.goodslist_image);
			vh.selfImage = (ImageView) convertView.findViewById(R.id.goodslist_image_selfmake);
			vh.name = (TextView) convertView.findViewById(R.id.goodslist_title);
			vh.discountPrice = (TextView) convertView.findViewById(R.id.goodslist_newprice);
			vh.goodslist_message = (TextView) convertView.findViewById(R.id.goodslist_message);
			vh.intensity = (TextView) convertView.findViewById(R.id.goodslist_intensity);
			vh.price = (TextView) convertView.findViewById(R.id.goodslist_oldprice);
			vh.disline = convertView.findViewById(R.id.disline);
			convertView.setTag(vh);
		}
		initData(list.get(position), vh);
		return convertView;
	}

	@Override
	protected View getNullView(int position, View convertView, ViewGroup parent) {
		// Builds a new view on every call without recycling. The image gets the usual size and the
		// fail drawable, then the root is hidden, so the cell fills its grid slot but shows
		// nothing.
		View view = LayoutInflater.from(mContext).inflate(R.layout.qgp_gridview_common, null);
		ImageView image = (ImageView) view.findViewById(R.id.goodslist_image);
		ViewGroup.LayoutParams params = image.getLayoutParams();
		params.width = perWidth;
		params.height = perWidth;
		image.setLayoutParams(params);
		ImageLoader.load(mContext, image, null, R.drawable.qgp_load_img_fail);
		View root = view.findViewById(R.id.root);
		root.setVisibility(View.GONE);
		return view;
	}
	
	
	/**
	 * Holds the views found once per inflated cell, so rebinding a recycled cell needs no further
	 * findViewById calls.
	 */
	public class ViewHodler{
		private ImageView image; // 图片
		private ImageView selfImage; // 自制标签
		private TextView name; // 名称
		private TextView discountPrice;//优惠价
		private TextView price; // 原价
		private View disline; // 中间的竖条
		private TextView state; // 状态信息
		private TextView intensity; // 商品折扣
		private TextView goodslist_message; // 商品状态
		
	}

}
